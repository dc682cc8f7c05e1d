package project.studio.manametalmod.mahjong;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

import org.lwjgl.input.Mouse;

/**
 * What the client player looks at on a table, and its right-click: a button or one of its own hand
 * tiles becomes a move sent to the server. The riichi button first selects riichi; the next click
 * on a lit tile declares it with that discard.
 */
@SideOnly(Side.CLIENT)
public final class MahjongClientController {
    public static final MahjongClientController INSTANCE = new MahjongClientController();
    /**
     * Buttons and tiles farther than 5 blocks along the look ray are neither hovered nor clicked.
     */
    private static final double REACH = 5.0D;

    private long riichiTableId;
    /**
     * -1 means riichi is not selected; any other value ties the selection to one table and one
     * state revision, so a newer snapshot ends it.
     */
    private int riichiRevision = -1;

    private MahjongClientController() {
    }

    public MahjongActionButtonPlacement getHoveredButton(TileEntityMahjongTable table, MahjongGameSnapshot state) {
        // A fresh bound for each call, so the hover on this table does not depend on other tables.
        return hoveredButton(table, state, new double[] { REACH });
    }

    public MahjongTilePlacement getHoveredTile(TileEntityMahjongTable table, MahjongGameSnapshot state) {
        return hoveredTile(table, state, new double[] { REACH });
    }

    /** Riichi stays selected only for the table and revision it was chosen at. */
    public boolean isRiichiSelection(long tableId, int revision) {
        return riichiRevision >= 0 && riichiTableId == tableId && riichiRevision == revision;
    }

    /** Called for each mouse event; a press of the right button with no screen open is a click. */
    public void onMouseInput() {
        // Button 1 is the right button; only the press counts, not the release.
        if (Mouse.getEventButton() == 1 && Mouse.getEventButtonState() && Minecraft.func_71410_x().field_71462_r == null) click();
    }

    /** Picks the nearest button or tile in reach over all loaded tables and acts on it. */
    void click() {
        World world = Minecraft.func_71410_x().field_71441_e;
        // A null ray means there is no player, so nothing can be picked.
        if (world == null || ray() == null) return;
        // One nearest distance shared by every table and by buttons and tiles alike, so the
        // closest hit overall wins.
        double[] nearest = { REACH };
        TileEntityMahjongTable table = null;
        MahjongGameSnapshot state = null;
        Object picked = null;
        for (TileEntity tile : world.field_147482_g) {
            if (!(tile instanceof TileEntityMahjongTable)) continue;
            MahjongGameSnapshot candidate = MahjongClientState.get(world.field_73011_w.field_76574_g, tile.field_145851_c, tile.field_145848_d, tile.field_145849_e);
            Object hit = hoveredButton((TileEntityMahjongTable) tile, candidate, nearest);
            // Tiles are tested against the bound the buttons already lowered, so a tile comes back
            // only when it is nearer than any button.
            MahjongTilePlacement tileHit = hoveredTile((TileEntityMahjongTable) tile, candidate, nearest);
            if (tileHit != null) hit = tileHit;
            // A later table replaces an earlier pick only when its hit was nearer, since the
            // shared bound already demanded that.
            if (hit != null) {
                picked = hit;
                table = (TileEntityMahjongTable) tile;
                state = candidate;
            }
        }
        if (picked instanceof MahjongActionButtonPlacement) press(table, state, ((MahjongActionButtonPlacement) picked).getOption());
        else if (picked instanceof MahjongTilePlacement) pick(table, state, (MahjongTilePlacement) picked);
    }

    private void press(TileEntityMahjongTable table, MahjongGameSnapshot state, MahjongReaction option) {
        MahjongActionType action = option.getAction();
        if (action == MahjongActionType.RIICHI) {
            // Pressing riichi toggles: a second press at the same table and revision clears the
            // selection.
            boolean selected = isRiichiSelection(state.getTableId(), state.getRevision());
            riichiTableId = state.getTableId();
            riichiRevision = selected ? -1 : state.getRevision();
            return;
        }
        int meldIndex = -1;
        if (action == MahjongActionType.ADDED_KAN) {
            // The added tile's type names the pon it extends.
            MahjongSeatSnapshot own = state.getSeats().get(state.getViewerSeat());
            int index = option.getHandIndexes()[0];
            // An index past the concealed tiles names the drawn tile.
            int code = index < own.getHand().length ? own.getHand()[index] : own.getDrawnTile();
            MahjongTileType type = MahjongTile.decode(code).getType();
            for (int i = 0; i < own.getMelds().size(); i++) {
                MahjongMeld meld = own.getMelds().get(i);
                // meldIndex stays -1 when no pon of that type is found.
                if (meld.kind == MahjongActionType.PON && meld.getTiles().get(0).getType() == type) meldIndex = i;
            }
        }
        // The action's name has to exist in MahjongTableAction, or valueOf throws.
        send(table, state, MahjongTableAction.valueOf(action.name()), meldIndex, option.getHandIndexes());
    }

    private void pick(TileEntityMahjongTable table, MahjongGameSnapshot state, MahjongTilePlacement tile) {
        int index = tile.getHandIndex();
        // Negative hand indexes mark tiles that cannot be played, and a click on one does nothing.
        if (index < 0) return;
        // With riichi selected, a lit tile declares riichi; any other tile falls through to a
        // plain discard, if that is legal.
        if (isRiichiSelection(state.getTableId(), state.getRevision()) && tile.isRiichiCandidate()) {
            send(table, state, MahjongTableAction.RIICHI, -1, new int[] { index });
        } else if (state.isLegalDiscard(index)) {
            send(table, state, MahjongTableAction.DISCARD, -1, new int[] { index });
        }
    }

    private void send(TileEntityMahjongTable table, MahjongGameSnapshot state, MahjongTableAction action, int meldIndex, int[] indexes) {
        // Every move sent clears the riichi selection.
        riichiRevision = -1;
        // The move carries the revision of the state the client acted on.
        MahjongNetwork.sendAction(table.field_145851_c, table.field_145848_d, table.field_145849_e, state.getRevision(), action, meldIndex, indexes);
    }

    private MahjongActionButtonPlacement hoveredButton(TileEntityMahjongTable table, MahjongGameSnapshot state, double[] nearest) {
        double[] ray = ray();
        if (ray == null || state == null) return null;
        MahjongActionButtonPlacement hovered = null;
        for (MahjongActionButtonPlacement button : layout(table, state).getButtons()) {
            // The same footprint the renderer draws: 0.72 long along the seat, 0.3 deep, 0.055 tall.
            boolean even = (button.getRotation() & 1) == 0;
            // Half extents: 0.72 / 2 = 0.36, 0.3 / 2 = 0.15 and 0.055 / 2 = 0.0275; the first two
            // swap between x and z by rotation parity.
            double distance = distance(ray, table, button.getX(), button.getY(), button.getZ(), even ? 0.36D : 0.15D, 0.0275D, even ? 0.15D : 0.36D);
            // Strictly less, so on a tie the earlier button or table keeps the hit.
            if (distance < nearest[0]) {
                nearest[0] = distance;
                hovered = button;
            }
        }
        return hovered;
    }

    private MahjongTilePlacement hoveredTile(TileEntityMahjongTable table, MahjongGameSnapshot state, double[] nearest) {
        double[] ray = ray();
        if (ray == null || state == null) return null;
        MahjongTilePlacement hovered = null;
        for (MahjongTilePlacement tile : layout(table, state).getTiles()) {
            // Width runs across the facing direction; a flat tile's height lies along it, a standing one's depth.
            double along = (tile.isFlat() ? tile.getHeight() : tile.getDepth()) / 2.0D;
            double across = tile.getWidth() / 2.0D;
            double up = (tile.isFlat() ? tile.getDepth() : tile.getHeight()) / 2.0D;
            // An even rotation puts the width along x; an odd one swaps x and z.
            boolean even = (tile.getRotation() & 1) == 0;
            double distance = distance(ray, table, tile.getX(), tile.getY(), tile.getZ(), even ? across : along, up, even ? along : across);
            if (distance < nearest[0]) {
                nearest[0] = distance;
                hovered = tile;
            }
        }
        return hovered;
    }

    private static MahjongTableLayout layout(TileEntityMahjongTable table, MahjongGameSnapshot state) {
        // The layout is cached per snapshot, so calling this every frame rebuilds it only when the
        // state changed.
        return MahjongClientState.getLayout(table.func_145831_w().field_73011_w.field_76574_g, table.field_145851_c, table.field_145848_d, table.field_145849_e, state);
    }

    /** The client player's eyes and look direction; its posY is at eye height in this version. */
    private static double[] ray() {
        EntityPlayer player = Minecraft.func_71410_x().field_71439_g;
        if (player == null) return null;
        double yaw = Math.toRadians(player.field_70177_z);
        double pitch = Math.toRadians(player.field_70125_A);
        // A unit vector from yaw and pitch in degrees: yaw 0 and pitch 0 look along +z, and pitch
        // 90 looks straight down, so distances come out in blocks.
        return new double[] { player.field_70165_t, player.field_70163_u, player.field_70161_v,
                -Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch) };
    }

    /** How far along the ray it enters the box around the point relative to the table, or MAX_VALUE if it misses. */
    private static double distance(double[] ray, TileEntity table, double x, double y, double z, double halfX, double halfY, double halfZ) {
        // The point is relative to the block's bottom centre: x and z are offset by 0.5, y is not.
        double[] centre = { table.field_145851_c + 0.5D + x, table.field_145848_d + y, table.field_145849_e + 0.5D + z };
        double[] half = { halfX, halfY, halfZ };
        // Starting near at 0 drops boxes lying behind the eyes, and an eye inside a box gives
        // distance 0.
        double near = 0.0D;
        double far = Double.MAX_VALUE;
        for (int axis = 0; axis < 3; axis++) {
            double origin = ray[axis] - centre[axis];
            double direction = ray[3 + axis];
            // A ray parallel to this axis can only hit when the eye already lies inside this slab.
            if (Math.abs(direction) < 1.0E-9D) {
                if (Math.abs(origin) > half[axis]) return Double.MAX_VALUE;
                continue;
            }
            // Entry and exit along this axis; the ray is in the box where all three intervals
            // overlap.
            double first = (-half[axis] - origin) / direction;
            double second = (half[axis] - origin) / direction;
            near = Math.max(near, Math.min(first, second));
            far = Math.min(far, Math.max(first, second));
        }
        // Worked: an eye at z = -2 looking along +z at a box of half 0.5 around 0 gives first 1.5
        // and second 2.5, so the hit is at 1.5.
        return near <= far ? near : Double.MAX_VALUE;
    }
}
