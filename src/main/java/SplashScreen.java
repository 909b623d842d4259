/*
 * Draws screen 5 on a black 128x160 fill: the heading always, the prompt only while bit 2 of
 * y_count is clear.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Screen 5: a heading and "press any key", blinking as y_count runs.
final class SplashScreen {
    Image text_font, heading_font;
    GameState state;

    void init(Image text_font,Image heading_font,GameState state) {
        this.text_font=text_font;this.heading_font=heading_font;this.state=state;
    }
    void draw(Graphics g,ImageFont font) {
        g.setColor(0);g.fillRect(0,0,128,160);
        font.setFont(heading_font,1);
        font.drawString(g,"ready to fight",64,50);
        // Screen 5 raises y_count by one a tick, so the prompt shows for four ticks and hides for
        // four.
        if ((state.canvas.y_count&4)==0) {
            font.setFont(text_font,1);
            font.drawString(g,"press any key",64,110);
        }
    }
}
