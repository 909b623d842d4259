/*
 * Draws every screen of a two-fighter game on a 128x160 Nokia full-screen canvas, and manages the
 * images and MIDI players each screen needs. A thread started by startThread repaints about every
 * 80 ms, and paint picks a drawing routine from the screen id, reading positions, poses, health,
 * score and round from the FighterHud, SpriteSet, GameState and MatchRecord objects shared through
 * setState. Screens change through transition, which blanks the canvas, drops the old screen's
 * images, loads the new ones and only then sets the screen id. Key codes are mapped to game key
 * ids and passed to GameState. The counter y_count drives per-screen progress such as bar widths,
 * wipe widths and animation phases, and on screens 23 and 24 paint itself advances it.
 */
import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

// Screen ids stored in `screen`:
//  0 = blank while resources change; 1 = loading; 2 = intro logo; 3 = main menu;
//  4 = fight (or PAUSE); 5 = splash; 6 = fighter choice; 7 = instruction;
//  8 = round card over the fight; 9 = wipe over the fight; 10 = wipe or round card;
// 11 = game over; 12 = menu label; 13 = instruction on the menu background;
// 14 = player 1 knocked down; 15 = player 2 knocked down; 16 = countdown;
// 17, 25 = wipe; 18 = wipe over the stage; 19 = yes/no prompt; 20 = label text;
// 21 = continue/back prompt; 22 = blank; 23, 24 = finishing blow with replay;
// 26 = result with stats; 27 = stats.
public final class FightCanvas extends FullCanvas implements Runnable {

    /**
     * Display size in pixels and its center. Every full-screen fill, centered image and wipe width
     * is measured against these, so a wipe of width y_count covers the screen once y_count reaches
     * 128.
     */
    private static final int SCREEN_W=128, SCREEN_H=160, SCREEN_W_HALF=64, SCREEN_H_HALF=80;

    // -- Fields --
    int screen, y_count;
    /**
     * Holds the menu items, cursor and sound flag read by drawMenu and playSound; it receives the
     * GameState in setState.
     */
    MenuState menu_state;
    /**
     * run loops while keepRunning is true, so setting it false ends the repaint thread after its
     * current sleep.
     */
    Thread thread=null;  boolean keepRunning=true;
    /**
     * transition sets these to null when leaving the loading and intro screens, so their memory
     * can be reclaimed.
     */
    Image image_intro, image_loading;
    /**
     * image_backgrounds has three entries drawn by drawBackground; image_girls has five, drawn
     * around the round card by drawGirl.
     */
    Image image_backgrounds[], image_menu_bg, image_girls[];
    /**
     * Blood has four frames and hit has three, indexed by blood_effect_id and hit_effect_id; the
     * lamp pair is chosen by bit 0 of a sprite part type.
     */
    Image image_blood[], image_button, image_hit[], image_lamps[];
    Image image_instruction, image_choose[];
    /**
     * Entry i of image_rounds is loaded from round_(i+1).png; image_numbers holds the ten score
     * digits indexed 0 to 9, and image_countdown also holds ten images.
     */
    Image image_numbers[], image_rounds[], image_shadowNums[], image_countdown[];
    /**
     * Player 1 sprite pieces: two leg frames, fifteen body slots of which index 0 is never loaded
     * or read, and twelve part images. All stay null until transition or loadFighterImages fills
     * them.
     */
    Image leg1_frames[], body1_frames[], parts1_frames[];
    /**
     * Player 2 pieces match player 1's but with nine part images; the drawing code anchors them on
     * the right edge instead of the left.
     */
    Image leg2_frames[], body2_frames[], parts2_frames[];
    /**
     * drawGameOver loads these lazily on the first paint that finds them null, and transition
     * drops them when leaving screen 11.
     */
    Image image_gameover, image_gameover_title;
    Image image_stats_title, image_lost, image_won, image_replay;
    Image image_menu1, image_menu2, image_menu3;
    Image image_help1, image_help2;
    /**
     * Set only through setState. paint, the key handlers and many draw helpers dereference it, so
     * setState must run before the first key event or fight screen.
     */
    GameState game_state;
    SpriteSet sprites_obj;
    FontRenderer font_renderer_obj;
    MatchRecord match_record;
    SplashScreen splash_obj;
    /**
     * When true, the fight screen draws only the PAUSE bar instead of the stage and fighters.
     */
    boolean paused=false;
    ImageFont font_obj;
    /**
     * Source of each fighter's x, pose and health; drawStage copies x into p1_start_x and
     * p2_start_x.
     */
    FighterHud fighter_hud_1, fighter_hud_2;
    /**
     * An id of -1, or any value outside 0 to 2, draws no hit flash; the coordinates are the image
     * center.
     */
    int hit_effect_id=-1, hit_x=30, hit_y=30;
    /**
     * The same rule applies to blood, with ids 0 to 3 valid.
     */
    int blood_effect_id=-1, blood_x=30, blood_y=30;
    /**
     * Created in the constructor. If creation stops on a media failure, the players after it stay
     * null, and the catch blocks in playSound and stopSound absorb the resulting exceptions.
     */
    Player music_player, bell_player, punch_player;

    /**
     * Horizontal camera offset, changed only during the knockdown screens: screen 14 keeps it at
     * or below 0 and screen 15 at or above -194.
     */
    int cam_dx = 0;

    int finish_pose=3; // finishing pose of the winner in screens 23/24
    /**
     * Decides whether drawResult adds image_lost next to image_won.
     */
    boolean p1_won=false;
    /**
     * Screen x of each fighter for the current frame. drawStage copies it from the huds, and the
     * knockdown animation on screens 14 and 15 shifts it.
     */
    int p1_start_x, p2_start_x;

    /**
     * Starts on the loading screen with y_count 0. It loads the images used before any fight, plus
     * the score digits, and prepares the three MIDI players. Only the intro music loops, since
     * setLoopCount(-1) repeats it without end. A missing image becomes null.
     */
    FightCanvas() {
        menu_state=new MenuState();
        font_obj=new ImageFont();
        fighter_hud_1=new FighterHud(1);
        fighter_hud_2=new FighterHud(2);
        splash_obj=new SplashScreen();
        font_renderer_obj=new FontRenderer(font_obj);
        match_record=new MatchRecord();
        sprites_obj=new SpriteSet();
        screen=1; y_count=0;
        image_loading=loadImage("/loading.png");
        image_intro=loadImage("/intro.png");
        image_menu1   =loadImage("/text/Menu1.png");
        image_menu2   =loadImage("/text/Menu2.png");
        image_menu3   =loadImage("/text/Menu3.png");
        image_help1   =loadImage("/text/Help1.png");
        image_help2   =loadImage("/text/Help2.png");
        image_lamps=new Image[2];
        image_lamps[0]=loadImage("/lamp0.png");
        image_lamps[1]=loadImage("/lamp1.png");
        image_shadowNums=new Image[2];
        image_shadowNums[0]=loadImage("/role0.png");
        image_shadowNums[1]=loadImage("/role1.png");
        image_numbers=new Image[10];
        // These score digits are kept for the whole session, because no transition case releases
        // image_numbers.
        for (int i=0;i<10;i++) image_numbers[i]=loadImage("/num/"+i+".png");
        try {
            bell_player=Manager.createPlayer(getClass().getResourceAsStream("/round.mid"),"audio/midi");
            bell_player.prefetch();bell_player.realize();
            punch_player=Manager.createPlayer(getClass().getResourceAsStream("/punch.mid"),"audio/midi");
            punch_player.prefetch();punch_player.realize();
            music_player=Manager.createPlayer(getClass().getResourceAsStream("/intro.mid"),"audio/midi");
            music_player.prefetch();music_player.realize();
            music_player.setLoopCount(-1);
        } catch (MediaException e) {e.printStackTrace();}
        catch (java.io.IOException e) {}
        // Runs after the catch blocks, so the font renderer gets its images even when audio setup
        // fails.
        font_renderer_obj.setImages(image_help2,image_menu2);
    }

    /**
     * Shares one GameState with the canvas and with every helper that reads it, and gives the
     * state a back-reference to this canvas.
     */
    final void setState(GameState state) {
        game_state=state;game_state.canvas=this;
        menu_state.state=state;fighter_hud_1.state=state;
        fighter_hud_2.state=state;match_record.state=state;
    }

    // ------------------- paint: dispatch per screen -------------------
    public final void paint(Graphics g) {
        // Screen 0 and unknown ids fall to default and draw nothing, which transition relies on
        // while images are swapped. Screens 14, 15, 23 and 24 change state while drawing, so how
        // often paint runs affects those animations.
        switch (screen) {
        case 1: drawLoading(g); break;
        case 2: drawIntro(g); break;
        case 3: drawMenu(g); break;
        case 4: drawFight(g); break;
        case 5: drawSplash(g); break;
        case 6: drawChoose(g); break;
        case 7: {
            g.setColor(0);g.fillRect(0,0,SCREEN_W,SCREEN_H);
            // Anchor 3 is HCENTER|VCENTER, which centers the instruction image on the display.
            if (image_instruction!=null) g.drawImage(image_instruction,SCREEN_W_HALF,SCREEN_H_HALF,
                    3);
            break;
        }
        // Shows the round card over the live fight scene.
        case 8: drawFight(g);drawScene(g); break;
        case 9: drawFadeOut(g); break;
        case 10: {
            drawFight(g);
            // A negative y_count draws a black bar from the left whose width is twice its
            // magnitude; for example, y_count -20 covers 40 pixels. Zero and above show the round
            // card instead.
            if (y_count<0) {
                g.setColor(0,0,0);
                g.fillRect(0,0,-y_count*2,SCREEN_H);
            } else {drawScene(g);}
        }
        {break;}
        // Draws a black curtain from the left whose width shrinks as y_count grows: full width at
        // 0, gone at 128.
        case 11: drawGameOver(g); g.setColor(0,0,0);
                g.fillRect(0,0,SCREEN_W-y_count,SCREEN_H); break;
        case 12: drawMenuBackground(g);drawGameText(g); break;
        case 13: {
            drawMenuBackground(g);
            if (image_instruction!=null)
                g.drawImage(image_instruction,SCREEN_W_HALF,SCREEN_H_HALF-0x19,
                17);
        }{break;}
        // Player 1 knockdown. The stage is drawn without drawStage, so p1_start_x keeps its last
        // fight value. The phase is y_count/2: phase 0 draws player 1 falling at y 150, phase 1
        // pushes player 2 and the camera right and draws the body lower, and phases 2 to 5 show
        // the lying frame anchored bottom-right at x 118.
        case 14: drawBackground(g);drawLamps(g);drawFighter2(g);
                drawHitEffect(g);drawBlood(g);drawHud(g);
                switch (y_count/2) {
                case 0: drawPlayer1Body(g,p1_start_x+28,150);break;
                // These additions run on every paint during phase 1, so they accumulate once per
                // frame of that phase. With p1_start_x 50, each step is (131-50)/3 = 27 pixels.
                case 1: p2_start_x+=(131-p1_start_x)/3;
                        cam_dx+=(131-p1_start_x)/3;
                        // With p1_start_x 50, x is 78-(-40/3) = 78+13 = 91, since Java integer
                        // division truncates toward zero.
                        drawPlayer1Body(g,p1_start_x+28-(p1_start_x-26-64)/3,160);
                        break;
                case 2:case 3:case 4:case 5: g.drawImage(body1_frames[14],118,160,40); break;
                }
                // Keeps the camera offset at or below zero after the pushes above.
                if (cam_dx>0) cam_dx=0;
        {break;}
        // Mirrors screen 14 for player 2 going down: player 1 and the camera are pushed left, and
        // the lying frame is anchored bottom-left at x 10.
        case 15: drawBackground(g);drawLamps(g);drawFighter1(g);
                drawHitEffect(g);drawBlood(g);drawHud(g);
                switch (y_count/2) {
                case 0: drawPlayer2Body(g,p2_start_x-28,150);break;
                case 1: p1_start_x-=(131-p2_start_x)/3;
                        cam_dx-=(131-p2_start_x)/3;
                        drawPlayer2Body(g,p2_start_x-28-(p2_start_x+26-64)/3,160);
                        break;
                case 2:case 3:case 4:case 5: g.drawImage(body2_frames[14],10,160,
                    36); break;
                }
                // Keeps the camera offset from going below -194.
                if (cam_dx<-194) cam_dx=-194;
        {break;}
        case 16: // countdown badge
            // Three nested discs, all centered on (64,80): white with diameter 90 at (19,35), red
            // 86 at (21,37) and black 78 at (25,41). 0x168 is 360 degrees, a full circle.
            g.setColor(0xFFFFFF);
            g.fillArc(0x13,0x23,0x5A,0x5A,0,0x168);
            g.setColor(0xFF0000);
            g.fillArc(0x15,0x25,0x56,0x56,0,0x168);
            g.setColor(0);
            g.fillArc(0x19,0x29,0x4E,0x4E,0,0x168);
             // The digit image comes from y_count in thousands: y_count 2500 gives (2 % 10) + 1 =
             // 3.
             g.drawImage(image_countdown[(y_count/1000)%0xA + 1],SCREEN_W_HALF,SCREEN_H_HALF,3);
            break;
        case 17: g.setColor(0,0,0);
                 // Black wipe growing from the right edge, y_count pixels wide.
                 g.fillRect(SCREEN_W-y_count,0,y_count,SCREEN_H); break;
        case 18: drawStage(g);drawFighter1(g);drawFighter2(g);
                g.setColor(0,0,0);
                 // Draws the stage and both fighters under a black cover from the left that
                 // narrows as y_count grows.
                 g.fillRect(0,0,SCREEN_W-y_count,SCREEN_H);
                break;
        case 19: {
            drawMenuBackground(g);
            // The font must be set before drawString. menu_text is centered at y 50, and the
            // yes/no hints go in the small font at y 145, matching the star and pound keys that
            // mapKey turns into 17 and 18.
            font_obj.setFont(image_menu2,1);
            font_obj.drawString(g,font_renderer_obj.menu_text,SCREEN_W_HALF,0x32);
            font_renderer_obj.drawLabel(g,0x41,0x0A);
            font_obj.setFont(image_help2,2);
            font_obj.drawString(g,"yes(*)",0x19,0x91);
            font_obj.drawString(g,"no(#)",0x67,0x91);
        }{break;}
        case 20: drawMenuBackground(g);
                 font_obj.setFont(image_menu2,1);
                 font_obj.drawString(g,font_renderer_obj.menu_text,SCREEN_W_HALF,0x32);
                 font_renderer_obj.drawLabel(g,0x41,8);
            break;
        case 21: {
            drawMenuBackground(g);
            font_obj.setFont(image_menu2,1);
            font_obj.drawString(g,font_renderer_obj.menu_text,SCREEN_W_HALF,0x32);
            font_renderer_obj.drawLabel(g,0x44,0x0A);
            font_obj.setFont(image_help2,2);
            font_obj.drawString(g,"continue(*)",0x23,0x91);
            font_obj.drawString(g,"back(#)",0x67,0x91);
        }{break;}
        case 22: break;
        // Finishing blow with player 2 as the winner. paint advances y_count by one per frame,
        // giving phases of 16 frames each. At y_count 64, once phase 4 has been drawn, it resets
        // y_count and moves to wipe screen 25. The white color set here is what drawFinishRight's
        // one-frame flash uses.
        case 23: drawBackground(g);g.setColor(0xFFFFFF);
                drawFinishRight(g);drawReplayButton(g);drawBorder(g);
                if ((y_count>>4)<4) y_count++;
                else {y_count=0;transition(0x17,0x19);}
                break;
        // The same sequence, with player 1 as the winner.
        case 24: drawBackground(g);g.setColor(0xFFFFFF);
                drawFinishLeft(g);drawReplayButton(g);
                drawBorder(g);
                if ((y_count>>4)<4) y_count++;
                else {y_count=0;transition(0x18,0x19);}
                break;
        case 25: g.setColor(0,0,0);
                g.fillRect(SCREEN_W-y_count,0,y_count,SCREEN_H); break;
        case 26: drawResult(g); break;
        case 27: drawStats(g); break;
        default: break;
        }
    }

    /**
     * Repaints every 80 ms plus drawing time, so at most about 12 frames a second, until
     * keepRunning turns false. Screens whose animation counts paint calls, such as 23 and 24, run
     * at this pace.
     */
    public final void run() {
        while (keepRunning) {
            repaint();try{Thread.sleep(80L);}
            catch(InterruptedException e){e.printStackTrace();}
        }
    }
    /**
     * mapKey translates key codes first; unknown codes arrive as -1.
     */
    public final void keyPressed(int k){game_state.onKeyPressed(mapKey(k));}
    public final void keyReleased(int k){game_state.onKeyReleased(mapKey(k));}

    // ---- Screen-specific draw helpers ----
    private void drawFight(Graphics g) {
        // While paused, only a menu-style bar and the word PAUSE are drawn; the stage and fighters
        // are skipped.
        if (paused) {
            drawMenuHighlight(g,0x50);
            font_obj.setFont(image_menu2,1);
            font_obj.drawString(g,"PAUSE",SCREEN_W_HALF,0x55);
        } else {
            // drawStage must come first, because it copies the hud x positions into p1_start_x and
            // p2_start_x, which the fighter drawers read in the same frame.
            drawStage(g);drawLamps(g);drawFighter1(g);
            drawFighter2(g);drawHitEffect(g);drawBlood(g);drawHud(g);
        }
    }
    private void drawLoading(Graphics g) {
        clearWhite(g);
        if (image_loading!=null)
            g.drawImage(image_loading,SCREEN_W_HALF,SCREEN_H_HALF,Graphics.HCENTER|Graphics.VCENTER);
        // Draws a 101x9 outline at (13,139) with a red fill y_count*5 wide: y_count 10 fills 50
        // pixels and y_count 20 fills the full 100-pixel inside.
        g.setColor(0,0,0);g.drawRect(13,139,101,9);
        g.setColor(255,0,0);g.fillRect(14,140,y_count*5,8);
    }
    private void drawIntro(Graphics g) {
        clearWhite(g);
        if (image_intro!=null)
            g.drawImage(image_intro,SCREEN_W_HALF,SCREEN_H_HALF,Graphics.HCENTER|Graphics.VCENTER);
    }
    private static void clearWhite(Graphics g){g.setColor(0x00FFFFFF);g.fillRect(0,0,SCREEN_W,SCREEN_H);}

    // Main menu with the selected item highlighted.
    private void drawMenu(Graphics g) {
        // This fill uses whatever color is current; the menu background then covers it once
        // loaded.
        g.fillRect(0,0,SCREEN_W,SCREEN_H);
        drawMenuBackground(g);
        // Item i sits at y 42+16i. The selected item gets the red highlight bar and the
        // image_menu2 font; the others get the button image and the image_menu1 font. The label is
        // drawn 5 pixels lower, centered at x 64.
        for (int i=0;i<menu_state.items.length;i++) {
            if (i==menu_state.cursor) {
                font_obj.setFont(image_menu2,1);
                drawMenuHighlight(g,42+i*16);
            } else {
                g.drawImage(image_button,SCREEN_W_HALF,42+i*16,17);
                font_obj.setFont(image_menu1,1);
            }
            font_obj.drawString(g,menu_state.items[i],SCREEN_W_HALF,47+i*16);
        }
    }
    private void drawMenuBackground(Graphics g) {
        if (image_menu_bg!=null)
            g.drawImage(image_menu_bg,SCREEN_W_HALF,SCREEN_H_HALF,3);
    }
    private void drawSplash(Graphics g){splash_obj.draw(g,font_obj);}
    private void drawChoose(Graphics g) {
        g.setColor(0,0,0);g.fillRect(0,0,SCREEN_W,SCREEN_H);
        // Anchors 20 (TOP|LEFT) and 40 (BOTTOM|RIGHT) place the two fighter pictures in opposite
        // corners; each marker sits one pixel outside its picture's anchor point.
        g.drawImage(image_choose[1],15,18,20);
        g.drawImage(image_choose[2],0x71,0x8E,0x28);
        // Blink the marker of the chosen player.
        if ((y_count&1)==0) {
            if (game_state.match.p1Chosen)
                g.drawImage(image_choose[0],14,17,20);
            else
                g.drawImage(image_choose[3],114,143,40);
        }
    }
    private void drawHud(Graphics g) {
        // Health is scaled by 18/100, so 100 gives an 18-pixel bar and 50 gives 9. Player 1's bar
        // grows right from x 15; player 2's is right-aligned so that it ends at x 113 (128-15).
        g.setColor(0xFF0000);
        g.fillRect(15,8,fighter_hud_1.health*18/100,4);
        g.fillRect(SCREEN_W-fighter_hud_2.health*18/100-15,8,fighter_hud_2.health*18/
            100,4);
        if (image_shadowNums!=null) {
            if (image_shadowNums[0]!=null) g.drawImage(image_shadowNums[0],0,0,20);
            if (image_shadowNums[1]!=null) g.drawImage(image_shadowNums[1],SCREEN_W,0,24);
        }
        // Shows two score digits, the ten-thousands and the thousands, so a score of 23000 shows 2
        // then 3.
        g.drawImage(image_numbers[game_state.match.score/0x2710],0x39,8,20);
        g.drawImage(image_numbers[game_state.match.score/0x3E8%0xA],0x41,8,20);
    }

    // -------- Fighter 1 sprite for the current pose --------
    private void drawFighter1(Graphics g) {
        // Legs use anchor 33 (BOTTOM|HCENTER) on the ground line y 160, and bodies use anchor 36
        // (BOTTOM|LEFT) with their bottom at y 127; each pose offsets the pieces from p1_start_x.
        // Poses 9 and 10, and any pose without a case, draw nothing.
        switch (fighter_hud_1.pose) {
        case 0:g.drawImage(leg1_frames[0],p1_start_x,160,33);
               g.drawImage(body1_frames[1],p1_start_x-10,127,36);break;
        case 1:g.drawImage(leg1_frames[1],p1_start_x,160,33);
               g.drawImage(body1_frames[1],p1_start_x-10,127,36);break;
        case 2:g.drawImage(leg1_frames[0],p1_start_x+7,160,33);
               g.drawImage(body1_frames[2],p1_start_x-2,127,36);break;
        case 3:g.drawImage(leg1_frames[1],p1_start_x+18,160,33);
               g.drawImage(body1_frames[3],p1_start_x+8,127,36);
               g.drawImage(parts1_frames[3],p1_start_x+29,116,36);break;
        case 4:g.drawImage(leg1_frames[1],p1_start_x,160,33);
               g.drawImage(body1_frames[4],p1_start_x-10,127,36);
               g.drawImage(parts1_frames[4],p1_start_x+9,114,36);break;
        case 5:g.drawImage(leg1_frames[1],p1_start_x,160,33);
               g.drawImage(body1_frames[5],p1_start_x-14,127,36);break;
        case 6:g.drawImage(body1_frames[6],p1_start_x-14,160,36);
               g.drawImage(parts1_frames[5],p1_start_x-4,159,36);
               g.drawImage(parts1_frames[6],p1_start_x-3,134,36);
               g.drawImage(parts1_frames[7],p1_start_x+14,130,36);
               g.drawImage(parts1_frames[8],p1_start_x+22,129,36);break;
        case 7:g.drawImage(leg1_frames[0],p1_start_x+6,160,33);
               g.drawImage(body1_frames[8],p1_start_x-3,127,36);
               g.drawImage(parts1_frames[10],p1_start_x+15,120,36);break;
        case 8:g.drawImage(leg1_frames[1],p1_start_x+19,160,33);
               g.drawImage(body1_frames[7],p1_start_x+10,127,36);
               g.drawImage(parts1_frames[9],p1_start_x+27,117,36);break;
        case 9:return;case 10:return;
        case 11:g.drawImage(leg1_frames[1],p1_start_x,160,33);
               g.drawImage(body1_frames[9],p1_start_x-11,127,36);break;
        case 12:g.drawImage(leg1_frames[1],p1_start_x,160,33);
               g.drawImage(body1_frames[10],p1_start_x-9,128,36);break;
        case 13:g.drawImage(leg1_frames[1],p1_start_x,160,33);
               g.drawImage(body1_frames[11],p1_start_x-7,127,36);
               g.drawImage(parts1_frames[11],p1_start_x+5,120,36);break;
        case 14:g.drawImage(leg1_frames[1],p1_start_x,160,33);
               g.drawImage(body1_frames[12],p1_start_x-9,127,36);break;
        }
    }

    private void drawFighter2(Graphics g) {
        // Mirrors drawFighter1: bodies and parts use anchor 40 (BOTTOM|RIGHT) and the x offsets
        // change sign. For example, pose 0 puts player 1's body left edge at x-10 and player 2's
        // right edge at x+10.
        switch (fighter_hud_2.pose) {
        case 0:g.drawImage(leg2_frames[0],p2_start_x,160,33);
               g.drawImage(body2_frames[1],p2_start_x+10,127,40);break;
        case 1:g.drawImage(leg2_frames[1],p2_start_x,160,33);
               g.drawImage(body2_frames[1],p2_start_x+10,127,40);break;
        case 2:g.drawImage(leg2_frames[0],p2_start_x-7,160,33);
               g.drawImage(body2_frames[2],p2_start_x+2,127,40);break;
        case 3:g.drawImage(leg2_frames[1],p2_start_x-18,160,33);
               g.drawImage(body2_frames[3],p2_start_x-8,127,40);
               g.drawImage(parts2_frames[5],p2_start_x-29,117,40);break;
        case 4:g.drawImage(leg2_frames[1],p2_start_x,160,33);
               g.drawImage(body2_frames[4],p2_start_x+10,127,40);
               g.drawImage(parts2_frames[4],p2_start_x-9,115,40);break;
        case 5:g.drawImage(leg2_frames[1],p2_start_x,160,33);
               g.drawImage(body2_frames[5],p2_start_x+14,127,40);break;
        case 6:g.drawImage(body2_frames[6],p2_start_x+4,146,40);
               g.drawImage(parts2_frames[2],p2_start_x-23,128,40);
               g.drawImage(parts2_frames[3],p2_start_x+14,160,40);break;
        case 7:g.drawImage(leg2_frames[0],p2_start_x-6,160,33);
               g.drawImage(body2_frames[8],p2_start_x+3,127,40);
               g.drawImage(parts2_frames[7],p2_start_x-17,121,40);break;
        case 8:g.drawImage(leg2_frames[1],p2_start_x-19,160,33);
               g.drawImage(body2_frames[7],p2_start_x-10,127,40);
               g.drawImage(parts2_frames[6],p2_start_x-29,116,40);break;
        case 9:return;case 10:return;
        case 11:g.drawImage(leg2_frames[1],p2_start_x,160,33);
               g.drawImage(body2_frames[9],p2_start_x+11,127,40);break;
        case 12:g.drawImage(leg2_frames[1],p2_start_x,160,33);
               g.drawImage(body2_frames[10],p2_start_x+9,128,40);break;
        case 13:g.drawImage(leg2_frames[1],p2_start_x,160,33);
               g.drawImage(body2_frames[11],p2_start_x+7,127,40);
               g.drawImage(parts2_frames[8],p2_start_x-2,123,40);break;
        case 14:g.drawImage(leg2_frames[1],p2_start_x,160,33);
               g.drawImage(body2_frames[12],p2_start_x+9,127,40);break;
        }
    }

    private void drawStage(Graphics g) {
        // Clears to black and draws the background only once its images exist. It then copies this
        // frame's x from each hud into p1_start_x, p2_start_x and the huds' start_x.
        g.setColor(0,0,0);g.fillRect(0,0,SCREEN_W,SCREEN_H);
        if (image_backgrounds!=null) drawBackground(g);
        p1_start_x=fighter_hud_1.x;p2_start_x=fighter_hud_2.x;
        fighter_hud_1.start_x=fighter_hud_1.x;
        fighter_hud_2.start_x=fighter_hud_2.x;
    }
    private void drawGameText(Graphics g){font_renderer_obj.drawLabel(g,0x32,9);}
    private void drawHitEffect(Graphics g){
        // Only ids 0 to 2 draw; the initial -1 falls through the switch and draws nothing.
        switch(hit_effect_id){case 0:case 1:case 2:g.drawImage(image_hit[hit_effect_id],hit_x,hit_y,3);}
    }
    private void drawBlood(Graphics g){
        switch(blood_effect_id){case 0:case 1:case 2:case 3:
            g.drawImage(image_blood[blood_effect_id],blood_x,blood_y,3);}
    }
    // Lamp 0/1 toggling based on sprite type bit 0.
    private void drawLamps(Graphics g) {
        // Reads the first four sprite parts, so parts must hold at least four. Types 0 to 2 draw a
        // lamp centered on the part, with type&1 picking the image: types 0 and 2 use lamp0, type
        // 1 uses lamp1. Other types draw nothing.
        for (int i=0;i<4;i++)
            switch (sprites_obj.parts[i].type) {
            case 0:case 1:case 2:
                g.drawImage(image_lamps[sprites_obj.parts[i].type&1],sprites_obj.parts[i].x,sprites_obj.parts[i].y,3);
                break;
            }
    }

    // Girl with the round card, sliding in, resting at the center, sliding out.
    private void drawScene(Graphics g) {
        // The card's x comes from y_count. Below 32 it slides in as 2*y_count (20 gives 40), from
        // 32 to 96 it rests at 64, and above 96 it slides out as 2*y_count-128 (110 gives 92).
        // Both formulas give 64 at their edges, so the motion has no jump.
        if (y_count<0x20) drawGirl(g,y_count<<1);
        else if (y_count>0x60) drawGirl(g,(y_count<<1)-0x80);
        else drawGirl(g,SCREEN_W_HALF);
    }
    private void drawGirl(Graphics g,int x) {
        // Draws a gray 54x32 card with a white 50x28 inside, leaving a 2-pixel border, centered on
        // x. The five figure images use anchor 0x24 (BOTTOM|LEFT) around it, and the round number
        // is drawn on the card at y 85.
        g.setColor(0xCCCCCC);g.fillRect(x-27,0x4C,54,0x20);
        g.setColor(0xFFFFFF);g.fillRect(x-25,0x4E,50,0x1C);
        g.drawImage(image_girls[0],x-30,136,0x24);
        g.drawImage(image_girls[1],x-19,160,0x24);
        g.drawImage(image_girls[2],x-11,160,0x24);
        g.drawImage(image_girls[3],x+13,148,0x24);
        g.drawImage(image_girls[4],x+20,139,0x24);
        drawRoundNumber(g,game_state.match.round,x,0x55);
    }
    private void drawRoundNumber(Graphics g,int n,int x,int y) {
        // Draws image_rounds[9] left-anchored at x-24 and image_rounds[n] right-anchored at x+23;
        // n must be 0 to 9, since the array holds ten images.
        g.drawImage(image_rounds[9],x-24,y,20);
        g.drawImage(image_rounds[n],x+23,y,24);
    }
    private void drawFadeOut(Graphics g){drawFight(g);g.setColor(0,0,0);
        // Draws the fight scene under a black wipe from the right, y_count pixels wide.
        g.fillRect(SCREEN_W-y_count,0,y_count,SCREEN_H);}
    private void drawGameOver(Graphics g) {
        // The health comparison picks the file only while image_gameover is null: player 1 ahead
        // loads gameover1, and a tie or player 2 ahead loads gameover0. The frame that loads draws
        // nothing; the image appears from the next paint.
        if (fighter_hud_1.health>fighter_hud_2.health) {
                if (image_gameover!=null) g.drawImage(image_gameover,0,0,20);
                else image_gameover=loadImage("/gameover1.png");
        } else {
                if (image_gameover!=null) g.drawImage(image_gameover,0,0,20);
                else image_gameover=loadImage("/gameover0.png");
        }
        // After y_count 128, the title's bottom edge follows y_count-128, so at 200 it sits at 72.
        // From 248 on it rests at 120, the same value the formula gives at that point.
        if (y_count>0x80) {
                // Title slides down until it rests at y=120.
            if (image_gameover_title!=null) {
                    if (y_count<0xF8) g.drawImage(image_gameover_title,SCREEN_W_HALF,y_count-0x80,33);
                    else                 g.drawImage(image_gameover_title,SCREEN_W_HALF,0x78,33);
            } else image_gameover_title=loadImage("/game_over.png");
        }
    }
    private void drawResult(Graphics g) {
        g.setColor(0,0,0);g.fillRect(0,0,SCREEN_W,SCREEN_H);
        if (p1_won) {g.drawImage(image_won,0x1B,4,20);}
        else         {g.drawImage(image_won,0x1B,4,20);g.drawImage(image_lost,0x3C,4,20);}
        drawStatsText(g);
    }
    private void drawStats(Graphics g) {
        g.setColor(0,0,0);g.fillRect(0,0,SCREEN_W,SCREEN_H);
        drawStatsText(g);
    }
    private void drawStatsText(Graphics g) {
        // Labels sit at y 42, 62, 82 and 102. The white value boxes span x 106 to 126 and start
        // two pixels above each label, and the values are drawn at x 116, the box center.
        g.drawImage(image_stats_title,SCREEN_W_HALF,20,17);
        font_obj.setFont(image_help2,2);
        font_obj.drawString(g,"no of bout played:",0x3B,0x2A); // 59,42
        font_obj.drawString(g,"no of bout won:",0x3E,0x3E);
        font_obj.drawString(g,"no of bout lost:",0x3E,0x52);
        font_obj.drawString(g,"winning percentage:",0x3B,0x66);
        // White boxes behind the four values.
        g.setColor(0xFFFFFF);
        for (int v=0;v<4;v++) g.fillRect(106,40+v*20,20,10);
        font_obj.setFont(image_help1,2);
        font_obj.drawString(g,match_record.played+"",0x74,0x2A);
        font_obj.drawString(g,match_record.won+"",0x74,0x3E);
        // Losses are derived as played minus won.
        font_obj.drawString(g,(match_record.played-match_record.won)+"",0x74,0x52);
        // The percentage uses integer division, so 7 won of 9 played shows 77; with no bouts
        // played it shows 00 instead of dividing by zero.
        font_obj.drawString(g,match_record.played!=0?
            (match_record.won*100/match_record.played)+"":"00",0x74,0x66);
    }
    private void drawReplayButton(Graphics g) {
        // Draws the button at y 20 with the replay label 5 pixels lower; the label shows only on
        // even y_count, so it blinks.
        g.drawImage(image_button,SCREEN_W_HALF,0x14,17);
        if ((y_count&1)==0) g.drawImage(image_replay,SCREEN_W_HALF,0x19,17);
    }
    private static void drawBorder(Graphics g) {
        // Draws a white 5-pixel frame: top and left from the origin, bottom at y 155 and right at
        // x 123, each ending at the screen edge.
        g.setColor(0xFFFFFF);
        g.fillRect(0,0,SCREEN_W,5);g.fillRect(0,0,5,SCREEN_H);
        // Y=155 (5px above bottom), height=5
        g.fillRect(0,0x9B,SCREEN_W,5);g.fillRect(0x7B,0,5,SCREEN_H);
    }
    private void drawBackground(Graphics g) {
        // Fills the top black and the bottom half yellow from y 80. Background image 2 goes at
        // (0,18) and image 0 at (52,0), and tile 1 repeats every 5 pixels along y 108, 26 copies
        // from x 0 to 125.
        g.setColor(0,0,0);g.fillRect(0,0,SCREEN_W,SCREEN_H);
        // Lower half yellow.
        g.setColor(0xFFFF00);g.fillRect(0,SCREEN_H_HALF,SCREEN_W,SCREEN_H_HALF);
        g.drawImage(image_backgrounds[2],0,0x12,0x14);
        g.drawImage(image_backgrounds[0],0x34,0,0x14);
        // Floor tiles every 5px across the width.
        for (int i=0;i<SCREEN_W;i+=5) g.drawImage(image_backgrounds[1],i,0x6C,0x14);
    }
    // Player 1 falling down.
    private void drawPlayer1Body(Graphics g,int x,int y) {
        // Four pieces anchored BOTTOM|RIGHT (40) at fixed offsets from (x,y), which marks the
        // bottom-right of the lowest piece.
        g.drawImage(body1_frames[13],x-0x23,y-0x1A,40);
        g.drawImage(parts1_frames[0],x-0xB,y-0x18,40);
        g.drawImage(parts1_frames[1],x,  y-0x10,40);
        g.drawImage(parts1_frames[2],x,  y,    40);
    }
    private void drawPlayer2Body(Graphics g,int x,int y) {
        // Three pieces anchored BOTTOM|LEFT (36), mirroring drawPlayer1Body.
        g.drawImage(body2_frames[13],x+0x27,y-0x19,36);
        g.drawImage(parts2_frames[1],x+0x16,y-0x10,36);
        g.drawImage(parts2_frames[0],x,    y,    36);
    }

    // -- Static helpers --
    private static void drawMenuHighlight(Graphics g,int y) {
        // Nine horizontal bands 110 wide from x 9, centered on 64. Their heights are
        // 2,2,1,1,3,1,1,2,2 (15 in total), with colors symmetric around the middle band; a 108x12
        // dark outline sits one pixel inside.
        g.setColor(0x9E171B);g.fillRect(9,y+0,110,2);
        g.setColor(0xD41920);g.fillRect(9,y+2,110,2);
        g.setColor(0xC2181E);g.fillRect(9,y+4,110,1);
        g.setColor(0xB1171C);g.fillRect(9,y+5,110,1);
        g.setColor(0xA1161B);g.fillRect(9,y+6,110,3);
        g.setColor(0xB1171C);g.fillRect(9,y+9,110,1);
        g.setColor(0xC2181E);g.fillRect(9,y+0xA,110,1);
        g.setColor(0xD41920);g.fillRect(9,y+0xB,110,2);
        g.setColor(0x9E171B);g.fillRect(9,y+0xD,110,2);
        g.setColor(0x590C0F);g.drawRect(10,y+1,108,0xC);
    }

    /**
     * Each call creates and starts another thread running run.
     */
    final void startThread(){thread=new Thread(this);thread.start();}

    // Device key code -> game key id (digits 0-9, others 10-18), -1 if unknown.
    private static int mapKey(int k) {
        // Codes 48 to 57 are the MIDP codes for keys 0 to 9 and map to the same numbers; 42 (star)
        // gives 17 and 35 (pound) gives 18. The negative device codes and 1 map to 10 through 16,
        // with 1 and -1 both giving 11.
        switch (k){
        case -6:return 15;case 1:case -1:return 11;case 48:return 0;case 49:return 1;
        case 50:return 2;case 51:return 3;case 52:return 4;case 53:return 5;
        case 54:return 6;case 55:return 7;case 56:return 8;case 57:return 9;
        case 42:return 17;case 35:return 18;case -3:return 13;case -2:return 12;
        case -4:return 14;case -5:return 10;case -7:return 16;
        }return -1;
    }

    /**
     * Switches screens. It sets screen to 0 and repaints first, so paint draws nothing (0 reaches the
     * default case) while images are dropped and reloaded. Only after the new screen's images are
     * loaded does the last line set screen to `to`. If screen were changed earlier, paint could draw a
     * screen whose arrays are still null.
     */
    final void transition(int from,int to) {
        // The first switch drops the images tied to the screen being left; screens that share a
        // case, such as 4, 14 and 15, release the same set.
        screen=0;repaint();
        switch (from) {
        case 1: image_loading=null;stopSound(0);playSound(1);break;
        case 2: image_intro=null;break;
        case 3:case 12:case 19:case 20:case 21:case 23:case 24:
            image_menu_bg=null;image_button=null;break;
        case 4:case 14:case 15:
            image_backgrounds=null;body1_frames=null;body2_frames=null;break;
        case 6: image_choose=null;break;
        case 7: image_instruction=null;break;
        case 8:case 10:
            image_rounds=null;image_girls=null;break;
        case 9: image_blood=null;image_hit=null;break;
        case 11: image_gameover=null;image_gameover_title=null;break;
        case 13: image_instruction=null;break;
        case 0x10: image_countdown=null;break;
        case 0x1A:case 0x1B:
            image_stats_title=null;image_lost=null;image_won=null;break;
        }
        // Runs between the release and load switches, so the dropped images can be collected
        // before the new ones are allocated.
        System.gc();
        // Arrays guarded by a null check survive from an earlier screen and are reused, while
        // blood, hit, rounds, shadow numbers and girls are reloaded on every entry to their
        // screens.
        switch (to) {
        case 3: if (image_menu_bg==null) image_menu_bg=loadImage("/menubg.png");
                image_button=loadImage("/btn0.png");break;
        // Fight entry loads the background only if missing, fresh blood and hit frames, and then
        // every fighter array that loadFighterImages finds null.
        case 4: case 18:
            if (image_backgrounds==null) {
                image_backgrounds=new Image[3];
                for (int i=0;i<3;i++) image_backgrounds[i]=loadImage("/gamebg"+i+".png");
            }
            image_blood=new Image[4];
            for (int i=0;i<4;i++) image_blood[i]=loadImage("/blood"+i+".png");
            image_hit=new Image[3];
            for (int i=0;i<3;i++) image_hit[i]=loadImage("/hit"+i+".png");
            loadFighterImages();break;
        case 6: image_choose=new Image[4];
            for (int i=0;i<4;i++) image_choose[i]=loadImage("/choose/player"+i+".png");break;
        case 7: image_instruction=loadImage("/instruction.png");break;
        // Round card entry loads legs and bodies here but not the part images.
        case 8:
        case 10:
            if (image_backgrounds==null) {
                image_backgrounds=new Image[3];
                for (int i=0;i<3;i++) image_backgrounds[i]=loadImage("/gamebg"+i+".png");
            }
            image_rounds=new Image[10];
            for (int i=0;i<10;i++) image_rounds[i]=loadImage("/round/round_"+(i+1)+".png");
            image_shadowNums=new Image[2];
            image_shadowNums[0]=loadImage("/role0.png");image_shadowNums[1]=loadImage("/role1.png");
            image_girls=new Image[5];
            for (int i=0;i<5;i++) image_girls[i]=loadImage("/girl/"+i+".png");
            if (leg1_frames==null) {
                leg1_frames=new Image[2];
                leg1_frames[0]=loadImage("/p1/leg0.png");leg1_frames[1]=loadImage("/p1/leg1.png");
            }
            if (leg2_frames==null) {
                leg2_frames=new Image[2];
                leg2_frames[0]=loadImage("/p2/leg0.png");leg2_frames[1]=loadImage("/p2/leg1.png");
            }
            if (body1_frames==null) {
                body1_frames=new Image[15];
                for (int i=1;i<15;i++) body1_frames[i]=loadImage("/p1/body"+i+".png");
            }
            if (body2_frames==null) {
                body2_frames=new Image[15];
                for (int i=1;i<15;i++) body2_frames[i]=loadImage("/p2/body"+i+".png");
            }
            break;
        // Falls through into case 11, so entering 25 drops the replay and button images and then
        // every fight image via releaseImages.
        case 25: image_replay=null;image_button=null;
        case 11: releaseImages();System.gc();break;
        case 12:case 19:case 20:case 21:
            if (image_menu_bg==null) image_menu_bg=loadImage("/menubg.png");break;
        // The instruction screen over the menu background reloads both images unconditionally.
        case 13: image_instruction=loadImage("/instruction.png");
                 image_menu_bg=loadImage("/menubg.png");break;
        case 0x10: image_countdown=new Image[10];
            for (int i=0;i<10;i++) image_countdown[i]=loadImage("/countdown/"+i+".png");break;
        // The finishing-blow screens need the stage, all fighter pieces and the blinking replay
        // button.
        case 23:case 24:
            if (image_backgrounds==null) {
                image_backgrounds=new Image[3];
                for (int i=0;i<3;i++) image_backgrounds[i]=loadImage("/gamebg"+i+".png");
            }
            loadFighterImages();
            image_replay=loadImage("/replay.png");image_button=loadImage("/btn0.png");break;
        case 0x1A:case 0x1B:
            image_stats_title=loadImage("/c_title.png");
            image_lost=loadImage("/lost.png");image_won=loadImage("/won.png");break;
        }
        screen=to;
    }
    final void playSound(int i){
        // Does nothing unless sound is on, and id 0 is a no-op. Ids 2 and 3 stop each other's
        // player first, so the punch and the bell never overlap. Any exception, including one from
        // a player left null, is swallowed.
        if(menu_state.soundOn)try{switch(i){
        case 0:return;case 1:music_player.start();return;
        case 2:stopSound(3);punch_player.start();return;case 3:stopSound(2);bell_player.start();return;
        }}catch(Exception e){}
    }
    final void stopSound(int i){
        // Ignores the sound setting, so stopping works even after sound is turned off; id 0 is a
        // no-op and exceptions are swallowed.
        try{switch(i){
        case 0:return;case 1:music_player.stop();return;
        case 2:punch_player.stop();return;case 3:bell_player.stop();return;
        }}catch(Exception e){}
    }
    /**
     * Switches straight to the splash screen without transition, so no images are released or
     * loaded here; the splash gets the menu fonts and the game state.
     */
    final void startGame(){splash_obj.init(image_menu2,image_menu3,game_state);screen=5;}

    // Player 2 lands the finishing blow and player 1 goes down.
    private void drawFinishRight(Graphics g) {
        // Phase = y_count/16. Phase 0 shows both fighters standing, 1 the blow chosen by
        // finish_pose (3, 4, 6 or 8; other values draw no fighters), 2 the fall, and 3 and 4
        // the loser lying down.
        switch (y_count>>4) {
        // Phase 0: both fighters stand at fixed positions, with the winner on the right.
        case 0: g.drawImage(leg2_frames[1],0x76,0xA0,33);g.drawImage(body2_frames[5],0x6C,127,40);
                g.drawImage(leg1_frames[1],0x36,0xA0,33);g.drawImage(body1_frames[1],0x2C,127,40);return;
        case 1:
            // Phase 1 draws the blow chosen by finish_pose, with the loser recoiling.
            switch (finish_pose) {
            case 4:g.drawImage(leg2_frames[1],0x76,0xA0,33);g.drawImage(body2_frames[4],0x80,127,40);
                g.drawImage(parts2_frames[4],0x6D,115,40);g.drawImage(leg1_frames[1],0x36,0xA0,33);
                g.drawImage(body1_frames[10],0x2D,128,40);break;
            case 3:g.drawImage(leg2_frames[1],0x5B,0xA0,33);g.drawImage(body2_frames[3],0x65,127,40);
                g.drawImage(parts2_frames[5],0x50,117,40);g.drawImage(leg1_frames[1],0x36,0xA0,33);
                g.drawImage(body1_frames[10],0x2D,128,40);break;
            case 8:g.drawImage(leg2_frames[1],0x5B,0xA0,33);g.drawImage(body2_frames[7],0x64,127,40);
                g.drawImage(parts2_frames[6],0x51,116,40);g.drawImage(leg1_frames[1],0x36,0xA0,33);
                g.drawImage(body1_frames[10],0x2D,128,40);break;
            case 6:g.drawImage(body2_frames[6],0x84,146,40);g.drawImage(parts2_frames[2],0x69,128,40);
                g.drawImage(parts2_frames[3],0x8E,0xA0,40);
                g.drawImage(leg1_frames[1],0x2D,0xA0,33);g.drawImage(body1_frames[12],0x24,127,40);break;
            }
            // Only at y_count 16, the first frame of phase 1, does this break to the full-screen
            // fill below, giving a one-frame flash in the color paint set, which is white.
            if (y_count==0x10) break;return;
        // Phase 2 shows the loser falling via drawPlayer1Body; phases 3 and 4 show the lying
        // frame.
        case 2: g.drawImage(leg2_frames[1],0x76,0xA0,33);g.drawImage(body2_frames[5],0x6C,127,40);
                drawPlayer1Body(g,0x49,0xA0);
                if (y_count==0x10) break;return;
        case 3: g.drawImage(leg2_frames[1],0x76,0xA0,33);g.drawImage(body2_frames[5],0x6C,127,40);
                g.drawImage(body1_frames[14],0x44,0xA0,40);
                if (y_count==0x10) break;return;
        case 4: g.drawImage(leg2_frames[1],0x76,0xA0,33);g.drawImage(body2_frames[5],0x6C,127,40);
                g.drawImage(body1_frames[14],0x44,0xA0,36);
                if (y_count==0x10) break;return;
        default: return;
        }
        // Covers the whole screen; paint then draws the replay button and border over it.
        g.fillRect(0,0,SCREEN_W,SCREEN_H);
    }
    // Player 1 lands the finishing blow and player 2 goes down.
    private void drawFinishLeft(Graphics g) {
        // The same five phases as drawFinishRight, with player 1 winning on the left and player 2
        // falling on the right.
        switch (y_count>>4) {
        case 0: g.drawImage(leg1_frames[1],10,0xA0,33);g.drawImage(body1_frames[5],-4,127,36);
                g.drawImage(leg2_frames[1],0x4A,0xA0,33);g.drawImage(body2_frames[1],0x54,127,40);return;
        case 1:
            switch (finish_pose) {
            case 4:g.drawImage(leg1_frames[1],10,0xA0,33);g.drawImage(body1_frames[4],0x18-24,127,36);
                g.drawImage(parts1_frames[4],0x13,114,36);g.drawImage(leg2_frames[1],0x4A,0xA0,33);
                g.drawImage(body2_frames[10],0x53,128,40);break;
            case 3:g.drawImage(leg1_frames[1],28,0xA0,33);g.drawImage(body1_frames[3],18,127,36);
                g.drawImage(parts1_frames[3],0x27,116,36);g.drawImage(leg2_frames[1],0x4A,0xA0,33);
                g.drawImage(body2_frames[10],0x53,128,40);break;
            case 6:g.drawImage(body1_frames[6],-4,0xA0,36);g.drawImage(parts1_frames[5],6,159,36);
                g.drawImage(parts1_frames[6],7,134,36);g.drawImage(parts1_frames[7],24,130,36);
                g.drawImage(parts1_frames[8],32,129,36);
                g.drawImage(leg2_frames[1],0x4A,0xA0,33);g.drawImage(body2_frames[12],0x53,127,40);break;
            case 8:g.drawImage(leg1_frames[1],29,0xA0,33);g.drawImage(body1_frames[7],0x14,127,36);
                g.drawImage(parts1_frames[9],0x25,117,36);g.drawImage(leg2_frames[1],0x4A,0xA0,33);
                g.drawImage(body2_frames[10],0x53,128,40);break;
            }
                if (y_count==0x10) break;return;
        case 2: g.drawImage(leg1_frames[1],10,0xA0,33);g.drawImage(body1_frames[5],-4,127,36);
                drawPlayer2Body(g,55,0xA0);
                if (y_count==0x10) break;return;
        case 3: g.drawImage(leg1_frames[1],10,0xA0,33);g.drawImage(body1_frames[5],-4,127,36);
                g.drawImage(body2_frames[14],60,0xA0,36);
                if (y_count==0x10) break;return;
        case 4: g.drawImage(leg1_frames[1],10,0xA0,33);g.drawImage(body1_frames[5],-4,127,36);
                g.drawImage(body2_frames[14],60,0xA0,36);
                if (y_count==0x10) break;return;
        default: return;
        }
        g.fillRect(0,0,SCREEN_W,SCREEN_H);
    }

    private static Image loadImage(String path) {
        // Returns null when the resource can't be read, printing its path; the draw code checks
        // for null on only some images.
        try {return Image.createImage(path);}
        catch (java.io.IOException e) {System.out.println(path);return null;}
    }
    // Releases the fight images.
    private void releaseImages() {
        // Used when entering screens 11 and 25. It nulls every fight array, so the next fight
        // entry reloads them through the null checks in transition and loadFighterImages.
        image_blood=null;image_hit=null;
        image_backgrounds=null;parts1_frames=null;
        parts2_frames=null;body1_frames=null;
        body2_frames=null;leg1_frames=null;leg2_frames=null;
    }
    // Load all shared fighter assets (parts + legs + bodies).
    private void loadFighterImages() {
              // Each array is loaded only if null, so repeated calls reuse what is already in
              // memory. The part arrays are loaded only here, and body slot 0 is skipped.
              if (parts2_frames==null) {
                parts2_frames=new Image[9];
                for (int i=0;i<9;i++) parts2_frames[i]=loadImage("/p2/parts/"+i+".png");
            }
            if (parts1_frames==null) {
                parts1_frames=new Image[12];
                for (int i=0;i<12;i++) parts1_frames[i]=loadImage("/p1/parts/"+i+".png");
            }
            if (leg1_frames==null) {
                leg1_frames=new Image[2];
                leg1_frames[0]=loadImage("/p1/leg0.png");leg1_frames[1]=loadImage("/p1/leg1.png");
            }
            if (leg2_frames==null) {
                leg2_frames=new Image[2];
                leg2_frames[0]=loadImage("/p2/leg0.png");leg2_frames[1]=loadImage("/p2/leg1.png");
            }
            if (body1_frames==null) {
                body1_frames=new Image[15];
                for (int i=1;i<15;i++) body1_frames[i]=loadImage("/p1/body"+i+".png");
            }
            if (body2_frames==null) {
                body2_frames=new Image[15];
                for (int i=1;i<15;i++) body2_frames[i]=loadImage("/p2/body"+i+".png");
            }
    }
}
