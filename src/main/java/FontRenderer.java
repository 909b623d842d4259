import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// The title and the label lines of the menu screens.
final class FontRenderer {
    ImageFont font;
    Image label_font, title_font;
    String menu_text="", label_lines[]={};

    FontRenderer(ImageFont font){this.font=font;}
    void setImages(Image label_font,Image title_font){this.label_font=label_font;this.title_font=title_font;}
    // The label lines centred at x 64 from y down, line_height apart; the title font is set after.
    void drawLabel(Graphics g,int y,int line_height) {
        font.setFont(label_font,2);
        for (int i=0;i<label_lines.length;i++) font.drawString(g,label_lines[i],64,y+i*line_height);
        font.setFont(title_font,1);
    }
}
