/*
 * Draws a mahjong table block entity on the client: a wooden table five blocks square with cloth
 * and legs, riichi and honba sticks, coloured action buttons, textured tiles, and text for seats,
 * turn, round summary and results. On each call, func_147500_a looks up a MahjongGameSnapshot and
 * a MahjongTableLayout from MahjongClientState by world and block position. It draws the
 * untextured geometry first, then binds the tile atlas and draws the tiles, then the labels and
 * text. Tile boxes are built in addTile from per-rotation axis vectors and UV rectangles cut from
 * a 600 by 300 atlas, and most rectangles are cached in TILE_UV at class load. Text goes through
 * I18n with an English fallback, and GL matrix, attribute and lightmap state are saved before
 * drawing and restored after.
 */
package project.studio.manametalmod.mahjong;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.client.resources.I18n;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

/**
 * Client-only renderer that keeps no per-instance state, so all changing data comes from
 * MahjongClientState and MahjongClientController on every call.
 */
@SideOnly(Side.CLIENT)
public final class RenderMahjongTable extends TileEntitySpecialRenderer
{
    /**
     * Every UV below divides by TEXTURE_WIDTH and TEXTURE_HEIGHT, so these two must match the
     * pixel size of this atlas.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation("manametalmod", "textures/model/mahjong.png");
    private static final double TEXTURE_WIDTH = 600.0D;
    private static final double TEXTURE_HEIGHT = 300.0D;
    /**
     * Back picture cell at texel (540, 0), placed with a 60-texel stride rather than the 54-texel
     * stride of the face cells in createTileUv, so it sits to the right of face column 9 at texel
     * 486.
     */
    private static final Uv BACK_UV = uv(9 * 60, 0);
    /**
     * Side strip cut directly below the back cell, 37 by 67 texels from (540.5, 70.5) to (577.5,
     * 137.5), shared by the four thin faces of each tile.
     */
    private static final Uv SIDE_UV = new Uv(540.5D / TEXTURE_WIDTH, 70.5D / TEXTURE_HEIGHT, 577.5D / TEXTURE_WIDTH, 137.5D / TEXTURE_HEIGHT);
    /**
     * Filled once at class load by createTileUvCache and read by tileUv; a code with no entry is
     * computed again on each lookup.
     */
    private static final Uv[] TILE_UV = createTileUvCache();
    /**
     * Seat lines use this scale unless they would then exceed SEAT_INFO_MAX_WIDTH blocks; the
     * switch happens at 2.9 / 0.0085, about 341 font units, so a 400-unit line is drawn at 0.00725
     * and spans exactly 2.9 blocks.
     */
    private static final float SEAT_INFO_TEXT_SCALE = 0.0085F;
    private static final float SEAT_INFO_MAX_WIDTH = 2.9F;

    /**
     * Renders one table per call. It returns at once for anything that is not a
     * TileEntityMahjongTable or has no world, and otherwise wraps every pass in a pushed matrix
     * and pushed attributes so that the state changes made by the helpers end with this method.
     */
    @Override
    public void func_147500_a(TileEntity te, double x, double y, double z, float partialTicks)
    {
        if (!(te instanceof TileEntityMahjongTable) || te.func_145831_w() == null)
        {
            return;
        }
        TileEntityMahjongTable table = (TileEntityMahjongTable) te;
        // Snapshot and layout are looked up with the same world key and block coordinates; the
        // snapshot may be null, which the riichi stick, tile and information passes each check,
        // while the layout is used directly.
        MahjongGameSnapshot state = MahjongClientState.get(table.func_145831_w().field_73011_w.field_76574_g, table.field_145851_c, table.field_145848_d, table.field_145849_e);
        MahjongTableLayout layout = MahjongClientState.getLayout(table.func_145831_w().field_73011_w.field_76574_g, table.field_145851_c, table.field_145848_d, table.field_145849_e, state);
        // Light is sampled at the block above the table; the packed value carries one lightmap
        // coordinate in its low 16 bits and the other in its high 16 bits, split on the call below
        // and reused for the button and tile batches.
        int packedLight = table.func_145831_w().func_72802_i(table.field_145851_c, table.field_145848_d + 1, table.field_145849_e, 0);
        // These are Java fields, not GL state, so glPopAttrib does not bring them back; they are
        // restored by hand before the pop.
        float oldBrightnessX = OpenGlHelper.lastBrightnessX;
        float oldBrightnessY = OpenGlHelper.lastBrightnessY;
        GL11.glPushMatrix();
        // The pushed bits cover texture binding, blend settings, enable flags, depth mask and
        // polygon state, so one glPopAttrib undoes the texturing, blending, culling, lighting,
        // depth-mask and polygon-offset changes made further down.
        GL11.glPushAttrib(GL11.GL_TEXTURE_BIT | GL11.GL_COLOR_BUFFER_BIT | GL11.GL_ENABLE_BIT | GL11.GL_DEPTH_BUFFER_BIT | GL11.GL_POLYGON_BIT);
        // Puts the origin at the block's floor centre in X and Z; the table spans -2.5 to 2.5 from
        // there, so it reaches two blocks past the block on every side.
        GL11.glTranslated(x + 0.5D, y, z + 0.5D);
        // With culling off, the winding order of the hand-built quads has no effect on which faces
        // show.
        GL11.glDisable(GL11.GL_CULL_FACE);
        GL11.glDisable(GL11.GL_LIGHTING);
        OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, packedLight & 65535, packedLight >> 16 & 65535);
        // The table, stick and button passes each disable GL_TEXTURE_2D themselves; the atlas is
        // bound and texturing is re-enabled only afterwards, for the tiles.
        renderTable();
        renderRiichiSticks(state);
        renderButtons(layout.getButtons(), state, packedLight, MahjongClientController.INSTANCE.getHoveredButton(table, state));
        func_147499_a(TEXTURE);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glEnable(GL11.GL_ALPHA_TEST);
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        renderTiles(layout.getTiles(), packedLight, state, MahjongClientController.INSTANCE.getHoveredTile(table, state));
        // Labels and text are drawn after the buttons and tiles they sit over.
        renderButtonLabels(layout.getButtons());
        renderTableInformation(state);
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        // Puts back the lightmap coordinates saved at the start, before the GL state is popped.
        OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, oldBrightnessX, oldBrightnessY);
        GL11.glPopAttrib();
        GL11.glPopMatrix();
    }

    /**
     * Draws every button as a box in one Tessellator batch at the table's light. The colour passed
     * to func_78386_a before each addButtonBox takes the first match in this order: hovered
     * yellow, riichi gold while riichi selection is active for this table and revision, pass grey,
     * ron or tsumo red, riichi dark red, anything else green.
     */
    private void renderButtons(List<MahjongActionButtonPlacement> buttons, MahjongGameSnapshot state, int packedLight, MahjongActionButtonPlacement hovered)
    {
        // An empty list skips the batch and leaves texturing as it was.
        if (buttons.isEmpty())
        {
            return;
        }
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        Tessellator tess = Tessellator.field_78398_a;
        tess.func_78382_b();
        tess.func_78380_c(packedLight);
        for (int i = 0; i < buttons.size(); i++)
        {
            MahjongActionButtonPlacement button = buttons.get(i);
            MahjongActionType action = button.getOption().getAction();
            boolean isRiichiSelected = action == MahjongActionType.RIICHI
                    && MahjongClientController.INSTANCE.isRiichiSelection(state.getTableId(), state.getRevision());
            // Hover is matched by option equality, so a placement rebuilt for the same option
            // still shows as hovered.
            boolean isHovered = hovered != null && button.getOption().equals(hovered.getOption());
            if (isHovered)
            {
                tess.func_78386_a(1.0F, 1.0F, 0.0F);
            }
            else if (isRiichiSelected)
            {
                tess.func_78386_a(0.95F, 0.82F, 0.2F);
            }
            else if (action == MahjongActionType.PASS)
            {
                tess.func_78386_a(0.28F, 0.30F, 0.31F);
            }
            else if (action == MahjongActionType.RON || action == MahjongActionType.TSUMO)
            {
                tess.func_78386_a(0.72F, 0.18F, 0.12F);
            }
            else if (action == MahjongActionType.RIICHI)
            {
                tess.func_78386_a(0.62F, 0.10F, 0.14F);
            }
            else
            {
                tess.func_78386_a(0.1F, 0.38F, 0.3F);
            }
            addButtonBox(tess, button);
        }
        tess.func_78381_a();
    }

    /**
     * Adds a box 0.055 high centred on the button. Even rotations lie along X with a 0.72 by 0.30
     * footprint, and odd rotations swap it to 0.30 by 0.72. Only vertices are added, so the caller
     * owns the batch and the colour.
     */
    private static void addButtonBox(Tessellator tess, MahjongActionButtonPlacement button)
    {
        double halfX = (button.getRotation() & 1) == 0 ? 0.36D : 0.15D;
        double halfZ = (button.getRotation() & 1) == 0 ? 0.15D : 0.36D;
        double minX = button.getX() - halfX;
        double maxX = button.getX() + halfX;
        double minY = button.getY() - 0.0275D;
        double maxY = button.getY() + 0.0275D;
        double minZ = button.getZ() - halfZ;
        double maxZ = button.getZ() + halfZ;
        addPlainQuad(tess, minX, maxY, minZ, minX, maxY, maxZ, maxX, maxY, maxZ, maxX, maxY, minZ);
        addPlainQuad(tess, minX, minY, minZ, maxX, minY, minZ, maxX, minY, maxZ, minX, minY, maxZ);
        addPlainQuad(tess, minX, minY, minZ, minX, minY, maxZ, minX, maxY, maxZ, minX, maxY, minZ);
        addPlainQuad(tess, maxX, minY, maxZ, maxX, minY, minZ, maxX, maxY, minZ, maxX, maxY, maxZ);
        addPlainQuad(tess, minX, minY, maxZ, maxX, minY, maxZ, maxX, maxY, maxZ, minX, maxY, maxZ);
        addPlainQuad(tess, maxX, minY, minZ, minX, minY, minZ, minX, maxY, minZ, maxX, maxY, minZ);
    }

    /**
     * Writes each button's text flat on its top face, turned with the button; blending is switched
     * on for the font and left on until the caller's glPopAttrib.
     */
    private void renderButtonLabels(List<MahjongActionButtonPlacement> buttons)
    {
        if (buttons.isEmpty())
        {
            return;
        }
        FontRenderer font = func_147498_b();
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        for (int i = 0; i < buttons.size(); i++)
        {
            MahjongActionButtonPlacement button = buttons.get(i);
            String label = actionLabel(button);
            GL11.glPushMatrix();
            // Lifts the label 0.003 above the box top, whose half height is 0.0275, so the text is
            // not level with the box face.
            GL11.glTranslated(button.getX(), button.getY() + 0.0275D + 0.003D, button.getZ());
            // The quarter-turn rotation, the -90 degree tilt onto the table plane, the 180 degree
            // roll and the negative X scale of 0.006 together lay font units flat on the box;
            // renderHorizontalText uses the same sequence with a variable scale.
            GL11.glRotatef(button.getRotation() * 90.0F, 0.0F, 1.0F, 0.0F);
            GL11.glRotatef(-90.0F, 1.0F, 0.0F, 0.0F);
            GL11.glRotatef(180.0F, 0.0F, 0.0F, 1.0F);
            GL11.glScalef(-0.006F, 0.006F, 0.006F);
            // Centres the text by offsetting half its width and half of font.field_78288_b.
            font.func_78276_b(label, -font.func_78256_a(label) / 2, -font.field_78288_b / 2, 0xFFFFFF);
            GL11.glPopMatrix();
        }
    }

    /**
     * Returns early with no snapshot. For each seated player it writes one line flat near that
     * seat's edge. Above the table it floats either the round result and scores, or, during play,
     * the current turn and a round summary; nothing floats during WAITING_TO_START.
     */
    private void renderTableInformation(MahjongGameSnapshot state)
    {
        if (state == null)
        {
            return;
        }
        FontRenderer font = func_147498_b();
        for (int seat = 0; seat < 4; seat++)
        {
            MahjongSeatSnapshot codeSeat = state.getSeats().get(seat);
            // Seats with an empty player name get no line.
            if (codeSeat.getPlayerName().length() == 0)
            {
                continue;
            }
            MahjongTileType seatWind = getSeatWind(state.getDealerSeat(), seat);
            // Each I18n result in this method is compared with its own key, and when they are
            // equal an English fallback is built instead, so an untranslated key is not shown.
            String dealerName = I18n.func_135052_a("Mahjong.table.dealer", new Object[0]);
            if ("Mahjong.table.dealer".equals(dealerName))
            {
                dealerName = "Dealer";
            }
            // The dealer marker begins with a space, so the fallback line can append it directly.
            String dealer = seat == state.getDealerSeat() ? " " + dealerName : "";
            String windLine = I18n.func_135052_a("Mahjong.table.selfWind", new Object[] { localizedWind(seatWind) });
            String pointsLine = I18n.func_135052_a("Mahjong.table.points", new Object[] { codeSeat.getPoints() });
            if ("Mahjong.table.selfWind".equals(windLine))
            {
                windLine = "Wind:" + localizedWind(seatWind);
            }
            if ("Mahjong.table.points".equals(pointsLine))
            {
                pointsLine = Integer.toString(codeSeat.getPoints()) + " pts";
            }
            // The seatInfo entry receives name, wind text, point text and dealer marker in that
            // order.
            String line = I18n.func_135052_a("Mahjong.table.seatInfo", new Object[] { codeSeat.getPlayerName(), windLine, pointsLine, dealer });
            if ("Mahjong.table.seatInfo".equals(line))
            {
                line = codeSeat.getPlayerName() + "  " + windLine + "  " + pointsLine + dealer;
            }
            // The anchor (1.65, 2.27) is turned a quarter per seat by rotate, e.g. seat 1 gives
            // (2.27, -1.65) and seat 2 gives (-1.65, -2.27); the text height of 0.912 is just
            // above the cloth top at 0.9.
            double[] location = rotate(1.65D, 2.27D, seat);
            // Width is floored at 1 so the division on the next line cannot be by zero.
            int textWidth = Math.max(1, font.func_78256_a(line));
            float textScale = Math.min(SEAT_INFO_TEXT_SCALE, SEAT_INFO_MAX_WIDTH / textWidth);
            renderHorizontalText(font, line, location[0], 0.912D, location[1], seat, textScale);
        }
        // At round end the result sits at height 1.72, and the score line, when there is one, 0.18
        // lower at 1.54.
        if (state.getPhase() == MahjongGameCore.Phase.ROUND_ENDED)
        {
            renderFloatingText(font, getRoundResultText(state), 0.0D, 1.72D, 0.0D);
            String scoreText = getRoundScoreText(state);
            if (scoreText.length() > 0)
            {
                renderFloatingText(font, scoreText, 0.0D, 1.54D, 0.0D);
            }
        }
        else if (state.getPhase() != MahjongGameCore.Phase.WAITING_TO_START)
        {
            if (state.getPhase() == MahjongGameCore.Phase.WAITING_FOR_DISCARD)
            {
                // The current seat's name is shown only during WAITING_FOR_DISCARD, placed above
                // the summary at 1.9.
                String current = state.getSeats().get(state.getCurrentSeat()).getPlayerName();
                String turn = I18n.func_135052_a("Mahjong.table.currentTurn", new Object[] { current });
                if ("Mahjong.table.currentTurn".equals(turn))
                {
                    turn = current + "'s turn";
                }
                renderFloatingText(font, turn, 0.0D, 1.9D, 0.0D);
            }
            String roundWind = I18n.func_135052_a("Mahjong.table.roundWind", new Object[] { localizedWind(state.getRoundWind()) });
            String remaining = I18n.func_135052_a("Mahjong.table.remainingTiles", new Object[] { state.getRemainingLiveTiles() });
            if ("Mahjong.table.roundWind".equals(roundWind))
            {
                roundWind = localizedWind(state.getRoundWind()) + " Round";
            }
            if ("Mahjong.table.remainingTiles".equals(remaining))
            {
                remaining = state.getRemainingLiveTiles() + " tiles";
            }
            String honba = I18n.func_135052_a("Mahjong.table.honba", new Object[] { state.getHonba() });
            if ("Mahjong.table.honba".equals(honba))
            {
                honba = state.getHonba() + " honba";
            }
            // The translated summary receives remaining tiles and honba joined as one argument;
            // the English fallback shows only the round wind and remaining tiles.
            String summary = I18n.func_135052_a("Mahjong.table.summary", new Object[] { roundWind, remaining + "  " + honba });
            if ("Mahjong.table.summary".equals(summary))
            {
                summary = roundWind + "  " + remaining;
            }
            renderFloatingText(font, summary, 0.0D, 1.72D, 0.0D);
        }
    }

    /**
     * Builds the headline for the ended round. A finished match names only the top scorer and
     * skips the countdown. Otherwise the text is chosen by end reason, and a WIN that lists no
     * winning seats falls through to the exhaustive-draw text; the seconds until the next round
     * are then appended.
     */
    private String getRoundResultText(MahjongGameSnapshot state)
    {
        if (state.isMatchEnded())
        {
            String winner = state.getSeats().get(findLeadingSeat(state)).getPlayerName();
            String text = I18n.func_135052_a("Mahjong.table.matchWinner", new Object[] { winner });
            return "Mahjong.table.matchWinner".equals(text) ? "Match winner: " + winner : text;
        }
        String result;
        if (state.getEndReason() == MahjongGameCore.EndReason.WIN && state.getWinningSeats().length > 0)
        {
            StringBuilder winners = new StringBuilder();
            int[] seats = state.getWinningSeats();
            for (int i = 0; i < seats.length; i++)
            {
                if (i > 0)
                {
                    winners.append(", ");
                }
                winners.append(state.getSeats().get(seats[i]).getPlayerName());
            }
            result = I18n.func_135052_a("Mahjong.table.roundWinner", new Object[] { winners.toString() });
            if ("Mahjong.table.roundWinner".equals(result))
            {
                result = winners.toString() + " wins";
            }
        }
        else if (state.getEndReason() == MahjongGameCore.EndReason.NAGASHI_MANGAN)
        {
            result = I18n.func_135052_a("Mahjong.table.nagashiMangan", new Object[] { getWinnerNames(state) });
            if ("Mahjong.table.nagashiMangan".equals(result))
            {
                result = "Nagashi mangan: " + getWinnerNames(state);
            }
        }
        else if (state.getEndReason() == MahjongGameCore.EndReason.ABORTIVE_DRAW)
        {
            result = I18n.func_135052_a("Mahjong.table.abortiveDraw", new Object[0]);
            if ("Mahjong.table.abortiveDraw".equals(result))
            {
                result = "Abortive draw";
            }
        }
        else
        {
            result = getExhaustiveDrawText(state);
        }
        // With no client world loaded, the current time is taken as 0.
        long currentWorldTime = Minecraft.func_71410_x().field_71441_e != null ? Minecraft.func_71410_x().field_71441_e.func_82737_E() : 0L;
        // Clamped at zero, so a round already past its start time shows 0 seconds rather than a
        // negative count.
        long remainingTicks = Math.max(0L, state.getNextRoundAtWorldTime() - currentWorldTime);
        // Rounds up to whole seconds at 20 ticks each: 1 to 20 ticks show 1, 21 ticks show 2, and
        // 0 ticks show 0.
        int seconds = (int) ((remainingTicks + 19L) / 20L);
        String text = I18n.func_135052_a("Mahjong.table.nextRound", new Object[] { result, seconds });
        return "Mahjong.table.nextRound".equals(text) ? result + "  Next round in " + seconds + "s" : text;
    }

    /**
     * Only wins produce a score line. For each winning seat that has an entry in getWinningScores
     * it appends name, yaku list, yakuman wording or han and fu, the payment and any liability
     * note, with four spaces between winners; a winning seat with no entry is skipped.
     */
    private String getRoundScoreText(MahjongGameSnapshot state)
    {
        if (state.getEndReason() != MahjongGameCore.EndReason.WIN)
        {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int[] seats = state.getWinningSeats();
        for (int i = 0; i < seats.length; i++)
        {
            int seat = seats[i];
            MahjongScoreSnapshot score = state.getWinningScores().get(seat);
            if (score == null)
            {
                continue;
            }
            if (builder.length() > 0)
            {
                builder.append("    ");
            }
            String winner = state.getSeats().get(seat).getPlayerName();
            String yaku = getYakuText(score);
            String payment = getPaymentText(state, seat, score);
            if (score.getYakumanMultiplier() > 0)
            {
                // A multiplier of 1 uses the plain yakuman key with no argument, while larger
                // multipliers pass the count, so 2 falls back to "2x Yakuman".
                String yakumanKey = score.getYakumanMultiplier() == 1 ? "Mahjong.table.yakuman" : "Mahjong.table.multipleYakuman";
                String yakuman = score.getYakumanMultiplier() == 1 ? I18n.func_135052_a(yakumanKey, new Object[0]) : I18n.func_135052_a(yakumanKey, new Object[] { score.getYakumanMultiplier() });
                if (yakumanKey.equals(yakuman))
                {
                    yakuman = score.getYakumanMultiplier() == 1 ? "Yakuman" : score.getYakumanMultiplier() + "x Yakuman";
                }
                String line = I18n.func_135052_a("Mahjong.table.scoreYakuman", new Object[] { winner, yaku, yakuman, payment });
                builder.append("Mahjong.table.scoreYakuman".equals(line) ? winner + ": " + yaku + "  " + yakuman + "  " + payment : line);
            }
            else
            {
                // The han shown is yaku han plus dora han, e.g. 3 yaku han with 2 dora shows 5
                // han.
                int totalHan = score.getYakuHan() + score.getDoraHan();
                String line = I18n.func_135052_a("Mahjong.table.scoreNormal", new Object[] { winner, yaku, totalHan, score.getFu(), payment });
                builder.append("Mahjong.table.scoreNormal".equals(line) ? winner + ": " + yaku + "  " + totalHan + " han " + score.getFu() + " fu  " + payment : line);
            }
            // A liability note needs a seat of 0 or more and a yaku; a negative seat means there
            // is no liability.
            if (score.getLiabilitySeat() >= 0 && score.getLiabilityYaku() != null)
            {
                String liabilitySeatName = state.getSeats().get(score.getLiabilitySeat()).getPlayerName();
                String liabilityYakuKey = "Mahjong.yaku." + score.getLiabilityYaku().name();
                String liabilityYaku = I18n.func_135052_a(liabilityYakuKey, new Object[0]);
                if (liabilityYakuKey.equals(liabilityYaku))
                {
                    liabilityYaku = score.getLiabilityYaku().name();
                }
                String liability = I18n.func_135052_a("Mahjong.table.liability", new Object[] { liabilitySeatName, liabilityYaku });
                builder.append("    ").append("Mahjong.table.liability".equals(liability) ? "Liability: " + liabilitySeatName + " (" + liabilityYaku + ")" : liability);
            }
        }
        return builder.toString();
    }

    /**
     * Joins the localized yaku names with commas, using the enum name when a key is untranslated,
     * and adds dora last as one entry carrying its han count when that count is above zero; no
     * yaku and no dora give an empty string.
     */
    private String getYakuText(MahjongScoreSnapshot score)
    {
        StringBuilder yaku = new StringBuilder();
        for (int i = 0; i < score.getYaku().size(); i++)
        {
            if (yaku.length() > 0)
            {
                yaku.append(", ");
            }
            String key = "Mahjong.yaku." + score.getYaku().get(i).name();
            String name = I18n.func_135052_a(key, new Object[0]);
            yaku.append(key.equals(name) ? score.getYaku().get(i).name() : name);
        }
        if (score.getDoraHan() > 0)
        {
            if (yaku.length() > 0)
            {
                yaku.append(", ");
            }
            String dora = I18n.func_135052_a("Mahjong.yaku.DORA", new Object[] { score.getDoraHan() });
            yaku.append("Mahjong.yaku.DORA".equals(dora) ? "Dora " + score.getDoraHan() : dora);
        }
        return yaku.toString();
    }

    /**
     * A positive ron value marks a ron win; otherwise the payment is shown as tsumo.
     */
    private String getPaymentText(MahjongGameSnapshot state, int winner, MahjongScoreSnapshot score)
    {
        if (score.getRonPoints() > 0)
        {
            // Each honba adds 300 to a ron payment, e.g. 3900 with 2 honba shows 4500.
            int ronPayment = score.getRonPoints() + state.getHonba() * 300;
            String payment = I18n.func_135052_a("Mahjong.table.scoreRon", new Object[] { ronPayment });
            return "Mahjong.table.scoreRon".equals(payment) ? ronPayment + " pts" : payment;
        }
        // On tsumo, each honba adds 100 to every payer's share.
        int honbaPayment = state.getHonba() * 100;
        // When the dealer wins by tsumo, one share is paid by everyone, e.g. 2000 with 1 honba
        // shows "2100 all".
        if (winner == state.getDealerSeat())
        {
            int allPayment = score.getTsumoNonDealerPayment() + honbaPayment;
            String payment = I18n.func_135052_a("Mahjong.table.scoreDealerTsumo", new Object[] { allPayment });
            return "Mahjong.table.scoreDealerTsumo".equals(payment) ? allPayment + " all" : payment;
        }
        // A non-dealer tsumo shows the non-dealer share first and the dealer share second, e.g.
        // 1000 and 2000 with 1 honba show "1100/2100 pts".
        int childPayment = score.getTsumoNonDealerPayment() + honbaPayment;
        int dealerPayment = score.getTsumoDealerPayment() + honbaPayment;
        String payment = I18n.func_135052_a("Mahjong.table.scoreTsumo", new Object[] { childPayment, dealerPayment });
        return "Mahjong.table.scoreTsumo".equals(payment) ? childPayment + "/" + dealerPayment + " pts" : payment;
    }

    /**
     * Comma-joined names of the winning seats in the order getWinningSeats gives them; empty when
     * there are none.
     */
    private String getWinnerNames(MahjongGameSnapshot state)
    {
        StringBuilder winners = new StringBuilder();
        int[] seats = state.getWinningSeats();
        for (int i = 0; i < seats.length; i++)
        {
            if (i > 0)
            {
                winners.append(", ");
            }
            winners.append(state.getSeats().get(seats[i]).getPlayerName());
        }
        return winners.toString();
    }

    /**
     * Counts the seats that are tenpai at the draw, then lists those players in seat order with
     * the points each receives from a 3000 pool.
     */
    private String getExhaustiveDrawText(MahjongGameSnapshot state)
    {
        int tenpaiCount = 0;
        for (int seat = 0; seat < 4; seat++)
        {
            if (state.isTenpaiAtDraw(seat))
            {
                tenpaiCount++;
            }
        }
        if (tenpaiCount == 0)
        {
            String text = I18n.func_135052_a("Mahjong.table.exhaustiveDrawNoTenpai", new Object[0]);
            return "Mahjong.table.exhaustiveDrawNoTenpai".equals(text) ? "Exhaustive draw: no tenpai" : text;
        }
        StringBuilder tenpai = new StringBuilder();
        // Integer share of 3000: 1 tenpai player gets 3000, 2 get 1500 each and 3 get 1000 each;
        // with all 4 tenpai the share is 0 and no amount is printed.
        int perTenpaiPlayer = tenpaiCount < 4 ? 3000 / tenpaiCount : 0;
        for (int seat = 0; seat < 4; seat++)
        {
            if (!state.isTenpaiAtDraw(seat))
            {
                continue;
            }
            if (tenpai.length() > 0)
            {
                tenpai.append(", ");
            }
            tenpai.append(state.getSeats().get(seat).getPlayerName());
            if (perTenpaiPlayer > 0)
            {
                tenpai.append(" +").append(perTenpaiPlayer);
            }
        }
        String text = I18n.func_135052_a("Mahjong.table.exhaustiveDrawTenpai", new Object[] { tenpai.toString() });
        return "Mahjong.table.exhaustiveDrawTenpai".equals(text) ? "Exhaustive draw: " + tenpai.toString() : text;
    }

    /**
     * The strictly-greater test keeps the lowest seat on ties, e.g. seats 0 and 2 on equal points
     * give seat 0.
     */
    private static int findLeadingSeat(MahjongGameSnapshot state)
    {
        int leader = 0;
        for (int seat = 1; seat < 4; seat++)
        {
            if (state.getSeats().get(seat).getPoints() > state.getSeats().get(leader).getPoints())
            {
                leader = seat;
            }
        }
        return leader;
    }

    /**
     * Draws one stick in front of each seat in riichi, then the remaining riichi deposit and the
     * honba count as two rows near the centre, each row capped at 8 sticks.
     */
    private void renderRiichiSticks(MahjongGameSnapshot state)
    {
        if (state == null)
        {
            return;
        }
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        int placed = 0;
        for (int seat = 0; seat < 4; seat++)
        {
            if (state.getSeats().get(seat).isRiichi())
            {
                placed++;
                GL11.glPushMatrix();
                // Turning the matrix by the seat's quarter turn puts the same local spot (1.30,
                // 1.68) in front of each seat.
                GL11.glRotatef(seat * 90.0F, 0.0F, 1.0F, 0.0F);
                renderRiichiStick(1.30D, 1.68D);
                GL11.glPopMatrix();
            }
        }
        // Deposit sticks not matched by seats now in riichi form the carried row, e.g. 3 sticks
        // with 1 seat in riichi leave 2, drawn at x -0.40 and -0.29; the count is never negative.
        int carry = Math.max(0, state.getRiichiSticks() - placed);
        for (int i = 0; i < carry && i < 8; i++)
        {
            renderRiichiStick(-0.40D + i * 0.11D, 0.42D);
        }
        int honbaCount = state.getHonba();
        for (int i = 0; i < honbaCount && i < 8; i++)
        {
            // Honba sticks form a second row 0.15 further out, at z 0.57.
            renderHonbaStick(-0.40D + i * 0.11D, 0.57D);
        }
    }

    /**
     * A cream bar 0.5 long, 0.04 wide and 0.016 thick resting at 0.914, with a small dark mark on
     * top at its centre.
     */
    private void renderHonbaStick(double x, double z)
    {
        double y = 0.914D;
        drawBox(x - 0.25D, y, z - 0.02D, x + 0.25D, y + 0.016D, z + 0.02D, 0.86F, 0.84F, 0.75F);
        drawBox(x - 0.018D, y + 0.017D, z - 0.021D, x + 0.018D, y + 0.021D, z + 0.021D, 0.12F, 0.12F, 0.12F);
    }

    /**
     * Like the honba stick but longer at 0.6 and wider at 0.05, with a red centre mark.
     */
    private void renderRiichiStick(double x, double z)
    {
        double y = 0.914D;
        drawBox(x - 0.30D, y, z - 0.025D, x + 0.30D, y + 0.018D, z + 0.025D, 0.92F, 0.92F, 0.86F);
        drawBox(x - 0.025D, y + 0.019D, z - 0.026D, x + 0.025D, y + 0.023D, z + 0.026D, 0.78F, 0.08F, 0.08F);
    }

    /**
     * Draws text lying flat, turned by rotation quarter turns and centred on (x, y, z) at the
     * given scale.
     */
    private void renderHorizontalText(FontRenderer font, String text, double x, double y, double z, int rotation, float scale)
    {
        GL11.glPushMatrix();
        GL11.glTranslated(x, y, z);
        GL11.glRotatef(rotation * 90.0F, 0.0F, 1.0F, 0.0F);
        GL11.glRotatef(-90.0F, 1.0F, 0.0F, 0.0F);
        GL11.glRotatef(180.0F, 0.0F, 0.0F, 1.0F);
        GL11.glScalef(-scale, scale, scale);
        font.func_78276_b(text, -font.func_78256_a(text) / 2, -font.field_78288_b / 2, 0xFFFFFF);
        GL11.glPopMatrix();
    }

    /**
     * Draws text over a translucent black panel at a fixed spot above the table. The scale is
     * 0.009 unless the text is wider than about 511 font units, in which case it is shrunk to fit
     * 4.6 blocks, e.g. a width of 700 gives 0.00657.
     */
    private void renderFloatingText(FontRenderer font, String text, double x, double y, double z)
    {
        int textWidth = Math.max(1, font.func_78256_a(text));
        float scale = Math.min(0.009F, 4.6F / textWidth);
        GL11.glPushMatrix();
        GL11.glTranslated(x, y, z);
        GL11.glRotatef(-RenderManager.field_78727_a.field_78735_i, 0.0F, 1.0F, 0.0F);
        GL11.glRotatef(RenderManager.field_78727_a.field_78732_j, 1.0F, 0.0F, 0.0F);
        GL11.glScalef(-scale, -scale, scale);
        // Depth writes stay off while the panel and the text draw, and are switched back on before
        // returning.
        GL11.glDepthMask(false);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        int halfWidth = textWidth / 2;
        Tessellator background = Tessellator.field_78398_a;
        background.func_78382_b();
        background.func_78369_a(0.0F, 0.0F, 0.0F, 0.55F);
        // The panel spans the text width plus 2 units on each side, and from -2 to
        // font.field_78288_b + 1 vertically, with alpha 0.55.
        background.func_78377_a(-halfWidth - 2, -2.0D, 0.0D);
        background.func_78377_a(-halfWidth - 2, font.field_78288_b + 1, 0.0D);
        background.func_78377_a(halfWidth + 2, font.field_78288_b + 1, 0.0D);
        background.func_78377_a(halfWidth + 2, -2.0D, 0.0D);
        background.func_78381_a();
        // Texturing comes back on for the font after the untextured panel.
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        font.func_78276_b(text, -halfWidth, 0, 0xFFFFFF);
        GL11.glDepthMask(true);
        GL11.glPopMatrix();
    }

    /**
     * Seat wind counts seats after the dealer as (seat - dealer + 4) % 4, e.g. dealer 2 and seat 1
     * give 3, which is NORTH; the dealer's own seat is EAST.
     */
    private static MahjongTileType getSeatWind(int dealerSeat, int seat)
    {
        int wind = (seat - dealerSeat + 4) % 4;
        switch (wind)
        {
            case 1:
                return MahjongTileType.SOUTH;
            case 2:
                return MahjongTileType.WEST;
            case 3:
                return MahjongTileType.NORTH;
            default:
                return MahjongTileType.EAST;
        }
    }

    /**
     * Falls back to the enum name when the tile key is untranslated.
     */
    private static String localizedWind(MahjongTileType type)
    {
        String key = "Mahjong.tile." + type.name();
        String text = I18n.func_135052_a(key, new Object[0]);
        return key.equals(text) ? type.name() : text;
    }

    /**
     * Quarter-turn rotation of (x, z) that matches the seat rotations; rotation & 3 maps any int
     * into range, so -1 acts as 3.
     */
    private static double[] rotate(double x, double z, int rotation)
    {
        switch (rotation & 3)
        {
            case 1:
                return new double[] {z, -x};
            case 2:
                return new double[] {-x, -z};
            case 3:
                return new double[] {-z, x};
            default:
                return new double[] {x, z};
        }
    }

    /**
     * Uses the localized action name, or for an untranslated key the enum name, with the three kan
     * kinds shortened to KAN. Option tile names follow, skipping a name equal to the one just
     * added: three 5m tiles add 5m once, while 1m 2m 1m add all three. "variant/count" is appended
     * only when there are several variants and no tiles, e.g. variant 2 of 3 shows 2/3.
     */
    private static String actionLabel(MahjongActionButtonPlacement button)
    {
        MahjongActionType action = button.getOption().getAction();
        String key = "Mahjong.action." + action.name();
        String label = I18n.func_135052_a(key, new Object[0]);
        if (key.equals(label))
        {
            switch (action)
            {
                case OPEN_KAN:
                case CLOSED_KAN:
                case ADDED_KAN:
                    label = "KAN";
                    break;
                default:
                    label = action.name();
                    break;
            }
        }
        StringBuilder builder = new StringBuilder(label);
        String previousLabel = "";
        for (int i = 0; i < button.getOptionTileCount(); i++)
        {
            String tile = tileName(button.getOptionTile(i));
            if (tile.length() > 0 && !tile.equals(previousLabel))
            {
                builder.append(' ').append(tile);
                previousLabel = tile;
            }
        }
        if (button.getVariantCount() > 1 && button.getOptionTileCount() == 0)
        {
            builder.append(' ').append(button.getVariant()).append('/').append(button.getVariantCount());
        }
        return builder.toString();
    }

    /**
     * Negative codes have no name and return an empty string, which actionLabel skips; red tiles
     * look up a key with a RED_ prefix.
     */
    private static String tileName(int code)
    {
        if (code < 0)
        {
            return "";
        }
        MahjongTile tile = MahjongTile.decode(code);
        String key = "Mahjong.tile." + (tile.isRed() ? "RED_" : "") + tile.getType().name();
        String label = I18n.func_135052_a(key, new Object[0]);
        return key.equals(label) ? tileCode(tile) : label;
    }

    /**
     * Short code used for untranslated tiles: suited tiles give their rank plus m, p or s for
     * characters, circles and bamboos, with 0 in place of the rank for red tiles, so a red circles
     * five is 0p. Honors map to single letters, and any other type gives an empty string.
     */
    private static String tileCode(MahjongTile tile)
    {
        MahjongTileType type = tile.getType();
        if (type.getSuit() == MahjongSuit.CHARACTERS)
        {
            return (tile.isRed() ? "0" : Integer.toString(type.getRank())) + "m";
        }
        if (type.getSuit() == MahjongSuit.CIRCLES)
        {
            return (tile.isRed() ? "0" : Integer.toString(type.getRank())) + "p";
        }
        if (type.getSuit() == MahjongSuit.BAMBOOS)
        {
            return (tile.isRed() ? "0" : Integer.toString(type.getRank())) + "s";
        }
        switch (type)
        {
            case EAST:
                return "E";
            case SOUTH:
                return "S";
            case WEST:
                return "W";
            case NORTH:
                return "N";
            case WHITE:
                return "P";
            case GREEN:
                return "F";
            case RED:
                return "C";
            default:
                return "";
        }
    }

    /**
     * Frame slab 5 by 5 from 0.76 to 0.88, cloth inset 0.11 per side up to 0.9, and four legs 0.33
     * square from the floor to 0.76 at the corners.
     */
    private void renderTable()
    {
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        drawBox(-2.5D, 0.76D, -2.5D, 2.5D, 0.88D, 2.5D, 0.20F, 0.10F, 0.055F);
        // The cloth starts at 0.881, 0.001 above the frame top, so the two surfaces do not
        // coincide.
        drawBox(-2.39D, 0.881D, -2.39D, 2.39D, 0.9D, 2.39D, 0.055F, 0.31F, 0.19F);
        drawBox(-2.28D, 0.0D, -2.28D, -1.95D, 0.76D, -1.95D, 0.18F, 0.09F, 0.045F);
        drawBox(1.95D, 0.0D, -2.28D, 2.28D, 0.76D, -1.95D, 0.18F, 0.09F, 0.045F);
        drawBox(-2.28D, 0.0D, 1.95D, -1.95D, 0.76D, 2.28D, 0.18F, 0.09F, 0.045F);
        drawBox(1.95D, 0.0D, 1.95D, 2.28D, 0.76D, 2.28D, 0.18F, 0.09F, 0.045F);
    }

    /**
     * Each box is its own Tessellator batch with a single colour, so it can be called on its own
     * between other GL state changes; all six faces are added.
     */
    private void drawBox(double minX, double minY, double minZ, double maxX, double maxY, double maxZ, float r, float g, float b)
    {
        Tessellator tess = Tessellator.field_78398_a;
        tess.func_78382_b();
        tess.func_78386_a(r, g, b);
        addPlainQuad(tess, minX, maxY, minZ, minX, maxY, maxZ, maxX, maxY, maxZ, maxX, maxY, minZ);
        addPlainQuad(tess, minX, minY, maxZ, minX, minY, minZ, maxX, minY, minZ, maxX, minY, maxZ);
        addPlainQuad(tess, minX, minY, minZ, minX, minY, maxZ, minX, maxY, maxZ, minX, maxY, minZ);
        addPlainQuad(tess, maxX, minY, maxZ, maxX, minY, minZ, maxX, maxY, minZ, maxX, maxY, maxZ);
        addPlainQuad(tess, minX, minY, maxZ, maxX, minY, maxZ, maxX, maxY, maxZ, minX, maxY, maxZ);
        addPlainQuad(tess, maxX, minY, minZ, minX, minY, minZ, minX, maxY, minZ, maxX, maxY, minZ);
        tess.func_78381_a();
    }

    /**
     * Adds four vertices in the given order with no texture coordinates; callers list them so that
     * the corners go around the quad's edge.
     */
    private static void addPlainQuad(Tessellator tess, double x1, double y1, double z1, double x2, double y2, double z2, double x3, double y3, double z3, double x4, double y4, double z4)
    {
        tess.func_78377_a(x1, y1, z1);
        tess.func_78377_a(x2, y2, z2);
        tess.func_78377_a(x3, y3, z3);
        tess.func_78377_a(x4, y4, z4);
    }

    /**
     * All tiles go into one textured batch at the table's light. While this table and revision are
     * in riichi selection, riichi candidates get an amber colour and the rest stay white. The
     * hover overlay is a second pass after this batch is finished.
     */
    private void renderTiles(List<MahjongTilePlacement> tiles, int packedLight, MahjongGameSnapshot state, MahjongTilePlacement hovered)
    {
        Tessellator tess = Tessellator.field_78398_a;
        tess.func_78382_b();
        tess.func_78380_c(packedLight);
        boolean selectingRiichi = state != null
                && MahjongClientController.INSTANCE.isRiichiSelection(state.getTableId(), state.getRevision());
        for (int i = 0; i < tiles.size(); i++)
        {
            MahjongTilePlacement tile = tiles.get(i);
            if (selectingRiichi && tile.isRiichiCandidate())
            {
                tess.func_78386_a(1.0F, 0.78F, 0.2F);
            }
            else
            {
                tess.func_78386_a(1.0F, 1.0F, 1.0F);
            }
            addTile(tess, tile);
        }
        tess.func_78381_a();
        if (hovered != null)
        {
            renderHoveredTile(tiles, state, hovered);
        }
    }

    /**
     * Redraws every tile that MahjongTableLayout.shouldHighlightMatchingTile accepts for the
     * hovered tile as a yellow overlay at 65% opacity and full light, with 0x00F000F0 splitting
     * into 240 and 240. The geometry is the same as the base pass; glPolygonOffset(-1, -4) lets
     * these copies pass the depth test against the faces already drawn, and the offset is reset to
     * zero afterwards.
     */
    private void renderHoveredTile(List<MahjongTilePlacement> tiles, MahjongGameSnapshot state, MahjongTilePlacement hovered)
    {
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glEnable(32823);
        GL11.glPolygonOffset(-1.0F, -4.0F);
        Tessellator tess = Tessellator.field_78398_a;
        tess.func_78382_b();
        tess.func_78380_c(0x00F000F0);
        tess.func_78369_a(1.0F, 1.0F, 0.0F, 0.65F);
        for (int i = 0; i < tiles.size(); i++)
        {
            MahjongTilePlacement tile = tiles.get(i);
            if (MahjongTableLayout.shouldHighlightMatchingTile(state, hovered, tile))
            {
                addTile(tess, tile);
            }
        }
        tess.func_78381_a();
        GL11.glPolygonOffset(0.0F, 0.0F);
        GL11.glDisable(32823);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
    }

    /**
     * Builds a tile as a box on three axes. The width axis (wx, wz) is always horizontal: for r =
     * 0 it is +X with the facing axis +Z, and r = 1 gives width -Z and facing +X. A standing tile
     * has height along +Y and depth along the facing axis. A flat tile has height along minus the
     * facing axis and depth along +Y, so its front face at +halfD points up.
     */
    private void addTile(Tessellator tess, MahjongTilePlacement tile)
    {
        Uv front = tileUv(tile.getTile());
        double halfW = tile.getWidth() * 0.5D;
        double halfH = tile.getHeight() * 0.5D;
        double halfD = tile.getDepth() * 0.5D;
        int r = tile.getRotation() & 3;
        double wx = r == 0 ? 1.0D : r == 2 ? -1.0D : 0.0D;
        double wz = r == 1 ? -1.0D : r == 3 ? 1.0D : 0.0D;
        double fx = r == 1 ? 1.0D : r == 3 ? -1.0D : 0.0D;
        double fz = r == 0 ? 1.0D : r == 2 ? -1.0D : 0.0D;
        double hx = tile.isFlat() ? -fx : 0.0D;
        double hy = tile.isFlat() ? 0.0D : 1.0D;
        double hz = tile.isFlat() ? -fz : 0.0D;
        double dx = tile.isFlat() ? 0.0D : fx;
        double dy = tile.isFlat() ? 1.0D : 0.0D;
        double dz = tile.isFlat() ? 0.0D : fz;
        // The front face takes the tile's own picture and the back face the shared back; the four
        // thin faces take the side strip, each with its own corner mapping.
        addFace(tess, tile, wx, wz, hx, hy, hz, dx, dy, dz, -halfW, -halfH, halfD, halfW, -halfH, halfD, halfW, halfH, halfD, -halfW, halfH, halfD, front);
        addFace(tess, tile, wx, wz, hx, hy, hz, dx, dy, dz, halfW, -halfH, -halfD, -halfW, -halfH, -halfD, -halfW, halfH, -halfD, halfW, halfH, -halfD, BACK_UV);
        addFace(tess, tile, wx, wz, hx, hy, hz, dx, dy, dz, -halfW, -halfH, -halfD, -halfW, -halfH, halfD, -halfW, halfH, halfD, -halfW, halfH, -halfD, SIDE_UV);
        addFaceRotated180(tess, tile, wx, wz, hx, hy, hz, dx, dy, dz, halfW, -halfH, halfD, halfW, -halfH, -halfD, halfW, halfH, -halfD, halfW, halfH, halfD, SIDE_UV);
        addFaceRotatedClockwise90(tess, tile, wx, wz, hx, hy, hz, dx, dy, dz, -halfW, halfH, halfD, halfW, halfH, halfD, halfW, halfH, -halfD, -halfW, halfH, -halfD, SIDE_UV);
        addFaceRotatedCounterClockwise90(tess, tile, wx, wz, hx, hy, hz, dx, dy, dz, -halfW, -halfH, -halfD, halfW, -halfH, -halfD, halfW, -halfH, halfD, -halfW, -halfH, halfD, SIDE_UV);
    }

    /**
     * Negative codes show the back picture on the front face; cached codes use the stored
     * rectangle, and any other code gets a new Uv on each call.
     */
    private static Uv tileUv(int code)
    {
        if (code < 0)
        {
            return BACK_UV;
        }
        if (code < TILE_UV.length && TILE_UV[code] != null)
        {
            return TILE_UV[code];
        }
        return createTileUv(code);
    }

    /**
     * Row 0 holds honors from EAST onward and red tiles at columns 7 to 9: MAN_5 at 7, SOU_5 at 8
     * and any other red tile at 9. Row 1 holds characters, row 2 bamboos and row 3 every other
     * suited tile, each at rank minus one. Cells are 54 texels apart across and 70 down, so bamboo
     * 3 is column 2, row 2 at texel (108, 140).
     */
    private static Uv createTileUv(int code)
    {
        MahjongTile tile = MahjongTile.decode(code);
        MahjongTileType type = tile.getType();
        int column;
        int row;
        if (tile.isRed())
        {
            row = 0;
            column = type == MahjongTileType.MAN_5 ? 7 : type == MahjongTileType.SOU_5 ? 8 : 9;
        }
        else if (type.isHonor())
        {
            row = 0;
            // Requires the honor ids to run in order from EAST, since the column is each id's
            // distance from EAST.
            column = type.getId() - MahjongTileType.EAST.getId();
        }
        else if (type.getSuit() == MahjongSuit.CHARACTERS)
        {
            row = 1;
            column = type.getRank() - 1;
        }
        else if (type.getSuit() == MahjongSuit.BAMBOOS)
        {
            row = 2;
            column = type.getRank() - 1;
        }
        else
        {
            row = 3;
            column = type.getRank() - 1;
        }
        return uv(column * 54, row * 70);
    }

    /**
     * A length of 64 plus the type count leaves room for every code from 0 up to the type count
     * and for 64 plus any type id. Codes 0 to one below the type count are all filled; tileUv
     * sends any other code to createTileUv.
     */
    private static Uv[] createTileUvCache()
    {
        Uv[] cache = new Uv[64 + MahjongTileType.values().length];
        for (int i = 0; i < MahjongTileType.values().length; i++)
        {
            cache[i] = createTileUv(i);
        }
        // the fives also get cached at code 64 + id
        cache[64 + MahjongTileType.MAN_5.getId()] = createTileUv(64 + MahjongTileType.MAN_5.getId());
        cache[64 + MahjongTileType.PIN_5.getId()] = createTileUv(64 + MahjongTileType.PIN_5.getId());
        cache[64 + MahjongTileType.SOU_5.getId()] = createTileUv(64 + MahjongTileType.SOU_5.getId());
        return cache;
    }

    /**
     * Cell rectangle in atlas terms, inset half a texel and covering 51 by 67 texels from (u, v),
     * e.g. uv(540, 0) spans 540.5/600 to 591.5/600 across and 0.5/300 to 67.5/300 down.
     */
    private static Uv uv(int u, int v)
    {
        return new Uv((u + 0.5D) / TEXTURE_WIDTH, (v + 0.5D) / TEXTURE_HEIGHT, (u + 51.5D) / TEXTURE_WIDTH, (v + 67.5D) / TEXTURE_HEIGHT);
    }

    /**
     * The two low-h corners take maxV, so the top of the picture (minV) lies toward +h, and U runs
     * from the first corner to the second.
     */
    private static void addFace(Tessellator tess, MahjongTilePlacement tile, double wx, double wz, double hx, double hy, double hz, double dx, double dy, double dz, double lw, double lh, double ld, double rw, double rh, double rd, double rw2, double rh2, double rd2, double lw2, double lh2, double ld2, Uv uv)
    {
        addVertex(tess, tile, wx, wz, hx, hy, hz, dx, dy, dz, lw, lh, ld, uv.minU, uv.maxV);
        addVertex(tess, tile, wx, wz, hx, hy, hz, dx, dy, dz, rw, rh, rd, uv.maxU, uv.maxV);
        addVertex(tess, tile, wx, wz, hx, hy, hz, dx, dy, dz, rw2, rh2, rd2, uv.maxU, uv.minV);
        addVertex(tess, tile, wx, wz, hx, hy, hz, dx, dy, dz, lw2, lh2, ld2, uv.minU, uv.minV);
    }

    /**
     * The same corners with both U and V swapped, which turns the picture half a turn on that
     * face.
     */
    private static void addFaceRotated180(Tessellator tess, MahjongTilePlacement tile, double wx, double wz, double hx, double hy, double hz, double dx, double dy, double dz, double lw, double lh, double ld, double rw, double rh, double rd, double rw2, double rh2, double rd2, double lw2, double lh2, double ld2, Uv uv)
    {
        addVertex(tess, tile, wx, wz, hx, hy, hz, dx, dy, dz, lw, lh, ld, uv.maxU, uv.minV);
        addVertex(tess, tile, wx, wz, hx, hy, hz, dx, dy, dz, rw, rh, rd, uv.minU, uv.minV);
        addVertex(tess, tile, wx, wz, hx, hy, hz, dx, dy, dz, rw2, rh2, rd2, uv.minU, uv.maxV);
        addVertex(tess, tile, wx, wz, hx, hy, hz, dx, dy, dz, lw2, lh2, ld2, uv.maxU, uv.maxV);
    }

    /**
     * Turns the picture a quarter turn: the corners take (maxU, maxV), (maxU, minV), (minU, minV)
     * and (minU, maxV) in order.
     */
    private static void addFaceRotatedClockwise90(Tessellator tess, MahjongTilePlacement tile, double wx, double wz, double hx, double hy, double hz, double dx, double dy, double dz, double lw, double lh, double ld, double rw, double rh, double rd, double rw2, double rh2, double rd2, double lw2, double lh2, double ld2, Uv uv)
    {
        addVertex(tess, tile, wx, wz, hx, hy, hz, dx, dy, dz, lw, lh, ld, uv.maxU, uv.maxV);
        addVertex(tess, tile, wx, wz, hx, hy, hz, dx, dy, dz, rw, rh, rd, uv.maxU, uv.minV);
        addVertex(tess, tile, wx, wz, hx, hy, hz, dx, dy, dz, rw2, rh2, rd2, uv.minU, uv.minV);
        addVertex(tess, tile, wx, wz, hx, hy, hz, dx, dy, dz, lw2, lh2, ld2, uv.minU, uv.maxV);
    }

    /**
     * The opposite quarter turn: the corners take (minU, minV), (minU, maxV), (maxU, maxV) and
     * (maxU, minV) in order.
     */
    private static void addFaceRotatedCounterClockwise90(Tessellator tess, MahjongTilePlacement tile, double wx, double wz, double hx, double hy, double hz, double dx, double dy, double dz, double lw, double lh, double ld, double rw, double rh, double rd, double rw2, double rh2, double rd2, double lw2, double lh2, double ld2, Uv uv)
    {
        addVertex(tess, tile, wx, wz, hx, hy, hz, dx, dy, dz, lw, lh, ld, uv.minU, uv.minV);
        addVertex(tess, tile, wx, wz, hx, hy, hz, dx, dy, dz, rw, rh, rd, uv.minU, uv.maxV);
        addVertex(tess, tile, wx, wz, hx, hy, hz, dx, dy, dz, rw2, rh2, rd2, uv.maxU, uv.maxV);
        addVertex(tess, tile, wx, wz, hx, hy, hz, dx, dy, dz, lw2, lh2, ld2, uv.maxU, uv.minV);
    }

    /**
     * Position is the tile centre plus w along the width axis, h along the height axis and d along
     * the depth axis; the width axis has no Y part. A flat tile with r = 0 maps (-halfW, -halfH,
     * halfD) to (x - halfW, y + halfD, z + halfH).
     */
    private static void addVertex(Tessellator tess, MahjongTilePlacement tile, double wx, double wz, double hx, double hy, double hz, double dx, double dy, double dz, double w, double h, double d, double u, double v)
    {
        tess.func_78374_a(tile.getX() + wx * w + hx * h + dx * d, tile.getY() + hy * h + dy * d, tile.getZ() + wz * w + hz * h + dz * d, u, v);
    }

    /**
     * Immutable texture rectangle in 0 to 1 atlas coordinates, whose fields the face builders read
     * directly.
     */
    private static final class Uv
    {
        private final double minU;
        private final double minV;
        private final double maxU;
        private final double maxV;

        private Uv(double minU, double minV, double maxU, double maxV)
        {
            this.minU = minU;
            this.minV = minV;
            this.maxU = maxU;
            this.maxV = maxV;
        }
    }
}
