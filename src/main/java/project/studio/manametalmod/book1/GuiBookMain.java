/*
 * Draws the book's title spread and a grid of chapter buttons, one per DictionaryType value;
 * pressing a chapter button replaces the screen with GuiBookMainTable for that chapter. Bookmark
 * buttons, bookmark clicks and per-tick bookmark updates come from IBookmark's initGuiBookmark,
 * actionPerformedBookmark and update. The turningPage flag is true only while a button is being
 * handled, which lets the close hook tell a page turn from leaving the book. A page turn keeps
 * BookLibrary's back pages and bookmarks; leaving the book clears both.
 */
package project.studio.manametalmod.book1;

import java.util.List;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.StatCollector;

import org.lwjgl.opengl.GL11;

import project.studio.manametalmod.MMM;
import project.studio.manametalmod.client.GuiScreenBase;

public class GuiBookMain extends GuiScreenBase implements IBookmark {

	/**
	 * Button ids index this array, so the grid shows the chapters in enum order.
	 */
	public static final DictionaryType[] pages = DictionaryType.values();//书的章节
    public static final ResourceLocation Textures1 = new ResourceLocation("manametalmod:textures/gui/book/NewBookGUI0Title.png");
    public static final ResourceLocation Textures2 = new ResourceLocation("manametalmod:textures/gui/book/NewBookGUITitle2.png");
    private boolean turningPage = false;
	
    public GuiBookMain() {
    	super(388,256);  
    	this.xSize=388;
    	this.ySize=256;
        // 清空标记
        BookLibrary.backPages.clear();
    }
    
    @Override
    public void drawGuiContainerBackgroundLayer(float partialTicks, int mouseX, int mouseY)
    {
        // The 388-pixel spread is two 194-pixel halves, each from its own texture, drawn side by
        // side.
        GL11.glColor4f(1.0F,1.0F,1.0F,1.0F);
        this.field_146297_k.func_110434_K().func_110577_a(Textures1);
        this.func_73729_b(guiLeft,guiTop,0,0,194,256);
        this.field_146297_k.func_110434_K().func_110577_a(Textures2);
        this.func_73729_b(guiLeft+194,guiTop,0,0,194,256);
    }
	
    @Override
	public void drawGuiContainerForegroundLayer(int mouseX, int mouseY) {
        this.drawStringSuper(
        		MMM.getTranslateText("GuiManaBookTile.mod").replace("%mod%","8.0.5")
        		, 17, 193, 173, 0);
	}
    
    @Override
    public boolean func_73868_f()
    {
        return false;
    }
    
    @Override
    public void func_146284_a(GuiButton guibutton)
    {
	 	// The flag is set before the screen switch because replacing the screen runs func_146281_b
	 	// on this screen right away; without it, every page turn would wipe the history.
	 	turningPage = true;
	 	if(guibutton instanceof ManaButtonTile) {
	 		ManaButtonTile mbt = (ManaButtonTile) guibutton;
	 		this.field_146297_k.func_147108_a(new GuiBookMainTable(mbt.dt));
	 	}
        actionPerformedBookmark(this, guibutton);
        turningPage = false;
    }
    
    @Override
    public void func_73866_w_()
    {
        super.func_73866_w_();
        int gsx = (this.field_146294_l - this.xSize) / 2;
        int gsy = (this.field_146295_m - this.ySize) / 2;
        this.field_146292_n.clear();
        initGuiBookmark(this);
        
        // Chapters are laid out 5 across and 6 down at a 27-pixel pitch, so at most 30 fit. For
        // example, bid 7 lands at x 2, y 1, which is gsx+273, gsy+55 with texture offset 54,27.
        // Returning once bid reaches pages.length ends both loops.
        int bid=0;
        for(int y=0;y<6;y++) {
        	for(int x=0;x<5;x++) {
        		if(bid >= pages.length) {
        			return;
        		}
        		ManaButtonTile bb=new ManaButtonTile(bid,gsx+219+x*27, gsy+28+y*27,25,25,StatCollector.func_74838_a("GuiManaBookTile."+bid), 0+x*27, 0+y*27,pages[bid]);
    	        this.field_146292_n.add(bb);
    	        // Locked chapters keep their grid cell but stay hidden until their BookLibrary
    	        // flag is set; all other chapters are left visible.
    	        switch(bb.dt) {
    	        	case DarkMagic:
    	        		bb.field_146125_m= BookLibrary.hasDarkMagic;
    	        		break;
    	        	case Laputa:
    	        		bb.field_146125_m= BookLibrary.hasLapuda;
    	        		break;
    	        	case TabooMagic:
    	        		bb.field_146125_m= BookLibrary.hasTabooMagic;
    	        		break;
    	        	case OriginMagic:
    	        		bb.field_146125_m= BookLibrary.hasOriginMagic;
    	        		break;
    	        	default:
    	        		break;
    	        }
    	        bid++;
        	}
        }
    }
    
    @Override
    public void func_146281_b()
    {
        // Leaving the book drops both the back-page history and the bookmarks; a button turning
        // to another of its pages keeps them.
        if (turningPage) {
            return;
        }
        BookLibrary.backPages.clear();
        BookLibrary.bookmarks.clear();
    }
    
    @Override
    public void func_73876_c()
    {
    	// This screen is recorded every tick as BookLibrary's last page.
    	BookLibrary.lastPage=this;
        this.update(this);
        super.func_73876_c();
    }

    @Override
    public int offset() {
        return 0;
    }
    
    @Override
    public List getButtonList()
    {
        return this.field_146292_n;
    }
}
