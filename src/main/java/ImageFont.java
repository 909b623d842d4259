import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

// Text from a font strip: one fixed-width cell per character of CHARS, left to right, the strip's
// height tall. Characters outside CHARS, such as the space, leave a blank cell.
final class ImageFont {
    static final String CHARS="abcdefghijklmnopqrstuvwxyz0123456789()*#:?/";
    Image strip;
    int spacing, cell_w;

    void setFont(Image strip,int spacing) {
        this.strip=strip;this.spacing=spacing;cell_w=strip.getWidth()/CHARS.length();
    }
    // Draws s centred on x with its top at y; upper case is drawn as lower case.
    void drawString(Graphics g,String s,int x,int y) {
        s=s.toLowerCase();
        int step=cell_w+spacing;
        x-=(s.length()*step-spacing)/2;
        for (int i=0;i<s.length();i++,x+=step) {
            int c=CHARS.indexOf(s.charAt(i));
            if (c>=0) g.drawRegion(strip,c*cell_w,0,cell_w,strip.getHeight(),Sprite.TRANS_NONE,x,y,
                Graphics.TOP|Graphics.LEFT);
        }
    }
}
