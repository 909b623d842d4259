/*
 * The three statics are shared, so each test starts from the screen the one before left. With the
 * loop stopped, every tick and paint happens on the test thread, only when a test asks. Name order
 * puts aStart first, since the rest expect the menu, and zExit last, since it destroys the MIDlet.
 * Key codes follow MIDP: 48..57 are the digits, 42 is * and 35 is #. The asserts show the negative
 * ones: -1 up, -2 down, -3 left, -4 right, -5 select, -6 left soft and -7 right soft.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

// Starts the game in the headless emulator, stops its two threads and then drives it by hand:
// key codes as the emulator sends them, game ticks and paints. The first test reaches the menu,
// the last ends the MIDlet; each one between starts and ends on the menu.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FightTest {
    static FightMIDlet midlet;
    static FightCanvas canvas;
    static GameState state;

    @BeforeClass public static void start() throws Exception {
        Headless.main(new String[]{"--appclassloader","system","FightMIDlet"});
        // Polls up to 2000 times, 5 ms apart, until the emulator's current MIDlet is this game and
        // startApp has made its state.
        for (int i=0;i<2000&&(midlet==null||midlet.state==null);i++) {
            Thread.sleep(5);
            if (MIDletBridge.getCurrentMIDlet() instanceof FightMIDlet) midlet=(FightMIDlet)MIDletBridge.getCurrentMIDlet();
        }
        canvas=midlet.canvas;state=midlet.state;
        // The 300 ms wait outlasts the 80 ms sleep in GameState.run, so its loop has seen the flag
        // and stopped before any test ticks by hand.
        canvas.keepRunning=false;
        Thread.sleep(300);
    }

    /**
     * The release matters on screen 4, where it ends a walk or a held block or dodge.
     */
    static void key(int code){canvas.keyPressed(code);canvas.keyReleased(code);}
    /**
     * Calls tick directly, with no sleep, so n ticks give the same steps whatever the machine's
     * speed.
     */
    static void ticks(int n){for (int i=0;i<n;i++) state.tick();}
    /**
     * Paint drives some screens itself, so steps that should end on a new screen are followed by a
     * paint.
     */
    static void paint(){canvas.paint(Image.createImage(128,160).getGraphics());}
    // Moves the highlight down to the item and opens it.
    static void open(int item) {
        while (canvas.menu_state.cursor!=item) key(-2);
        key(-5);
        paint();
    }

    // From the menu into the fight with fighter 1, as the player.
    static void toFight() {
        // Select opens new game, -3 picks fighter 1, and -5 sets the bout up. Then 48 leaves
        // screen 7 for the wipe 17.
        open(0);key(-3);key(-5);key(48);
        // Sixteen ticks at 8 a tick take y_count from 0 to 128 on 17 and again on 18. After the
        // paint, 32 ticks at 4 a tick end screen 8 in the fight.
        ticks(32);
        paint();
        ticks(32);
        assertEquals(4,canvas.screen);
    }
    // Right soft, then # back to the menu.
    static void leave() {
        // The wipe 9 ends after 16 ticks at 8 a tick. With time on the clock, it shows the
        // question 21, where # says no.
        key(-7);ticks(16);key(35);
        assertEquals(3,canvas.screen);
    }

    // From a knockdown (14 or 15) through the count, the replay and game over to the menu,
    // painting every step; returns the screens passed, in order, each once.
    static String knockoutToMenu() {
        StringBuffer seen=new StringBuffer();
        // The count alone takes 113 ticks, y_count rising by 80 to 8960. The 400 bound only stops
        // a run that never reaches the menu.
        for (int i=0;i<400&&canvas.screen!=3;i++) {
            // A screen is added only when it differs from the last one added, so each run of one
            // screen shows once.
            if (seen.length()==0||!seen.toString().endsWith(" "+canvas.screen)) seen.append(" "+canvas.screen);
            paint();
            // No tick or key moves screens 23 and 24, so the loop only paints there and paint
            // moves them on.
            if (canvas.screen==23||canvas.screen==24) continue;
            // On 11, a key counts only once y_count reaches 248, 31 ticks at 8. Screen 26 leaves
            // on any key.
            if (canvas.screen==11&&canvas.y_count>=248||canvas.screen==26) key(49); else ticks(1);
        }
        // The loop stops before recording the menu, so the final screen is added here.
        return seen.append(" "+canvas.screen).toString();
    }

    @Test public void aStartReachesTheMenu() {
        int n=0;
        // Screen 1 moves on at y_count 20; the lower bound allows for ticks the game thread made
        // before it stopped.
        for (;canvas.screen==1;n++) ticks(1);
        assertTrue(n>=15&&n<=20);
        assertEquals(2,canvas.screen);
        ticks(25);
        assertEquals(5,canvas.screen);
        key(-5);
        assertEquals(3,canvas.screen);
        // Up from item 0 wraps the highlight to the last item, exit, at 5.
        key(-1);
        assertEquals(5,canvas.menu_state.cursor);
        // Key 8 and -2 both move down: 5 wraps to 0, then goes to 1.
        key(56);key(-2);
        assertEquals(1,canvas.menu_state.cursor);
    }

    @Test public void instructionShowsTheImageThenTheKeys() {
        open(1);
        assertEquals(13,canvas.screen);
        // Any key on 13 loads KEYS into the label lines and opens 12.
        key(49);paint();
        assertEquals(12,canvas.screen);
        assertEquals(MenuState.KEYS,canvas.font_renderer_obj.label_lines);
        key(49);
        assertEquals(3,canvas.screen);
    }

    @Test public void soundTurnsOffAndOn() {
        open(2);
        assertEquals(19,canvas.screen);
        assertEquals("sound",canvas.font_renderer_obj.menu_text);
        // 49 is neither * nor #, so the question stays.
        key(49);
        assertEquals(19,canvas.screen);
        // Saying no to "sound on?" turns the sound off; * later turns it back on.
        key(35);
        assertEquals(3,canvas.screen);
        assertFalse(canvas.menu_state.soundOn);
        open(2);key(42);
        assertTrue(canvas.menu_state.soundOn);
        assertEquals(3,canvas.screen);
    }

    @Test public void statsShowTheRecord() {
        open(3);
        assertEquals(27,canvas.screen);
        key(49);
        assertEquals(3,canvas.screen);
    }

    @Test public void aSavedRecordIsReadBack() {
        MatchRecord r=canvas.match_record;
        r.played+=3;r.won+=2;r.save();
        // A new MatchRecord reads the store again, so equal counts show that the save reached it.
        MatchRecord again=new MatchRecord();
        assertEquals(r.played,again.played);
        assertEquals(r.won,again.won);
    }

    @Test public void aboutShowsItsLines() {
        open(4);
        assertEquals(20,canvas.screen);
        assertEquals("about",canvas.font_renderer_obj.menu_text);
        key(49);
        assertEquals(3,canvas.screen);
    }

    @Test public void newGameChoosesAFighterAndReachesTheFight() {
        open(0);
        assertEquals(6,canvas.screen);
        key(-4);
        assertFalse(state.match.p1Chosen);
        key(52);
        assertTrue(state.match.p1Chosen);
        // Spoiled values show that select resets the healths to 100 and the score to 0.
        canvas.fighter_hud_2.health=5;state.match.score=3000;
        key(-5);paint();
        assertEquals(7,canvas.screen);
        assertEquals(100,canvas.fighter_hud_2.health);
        assertEquals(0,state.match.score);
        key(48);
        assertEquals(17,canvas.screen);
        ticks(16);paint();
        assertEquals(18,canvas.screen);
        ticks(16);paint();
        assertEquals(8,canvas.screen);
        // stance runs as 18 ends, leaving the fighters 68 apart.
        assertEquals(30,canvas.fighter_hud_1.x);
        assertEquals(98,canvas.fighter_hud_2.x);
        ticks(32);paint();
        assertEquals(4,canvas.screen);
        // The computer walks in 3 px a tick while out of reach: four steps take the gap from 68 to
        // 56, which is REACH.
        ticks(20);paint();
        assertEquals(4,canvas.screen);
        assertTrue(canvas.fighter_hud_2.x-canvas.fighter_hud_1.x<=56);
        leave();
    }

    @Test public void blowsLandUnlessBlockedOrDodged() {
        toFight();
        FighterHud me=canvas.fighter_hud_1, it=canvas.fighter_hud_2;
        // A gap of 50 is inside REACH, so the jab on key 1 lands: 100-4 = 96, hit pose 11, 1000
        // points.
        it.x=me.x+50;it.pose=0;it.health=100;
        key(49);paint();
        assertEquals(96,it.health);
        assertEquals(11,it.pose);
        assertEquals(1000,state.match.score);
        assertTrue(canvas.hit_effect_id>=0);
        // The jab's 3 held ticks have not run, so the hook on key 5 is ignored.
        key(53);
        assertEquals(96,it.health); // no new blow while the jab is held
        // Clearing pose_ticks allows a new blow; pose 13 blocks any blow.
        me.pose_ticks=0;it.pose=13;
        key(53);
        assertEquals(96,it.health);
        // Dodge pose 5 escapes the straight on key 3 but not the low blow on key 8: 96-6 = 90,
        // pose 14.
        me.pose_ticks=0;it.pose=5;
        key(51);
        assertEquals(96,it.health);
        me.pose_ticks=0;it.pose=5;
        key(56);
        assertEquals(90,it.health);
        assertEquals(14,it.pose);
        // A gap of 60 is past REACH, so the jab misses and the score stays at 2000.
        me.pose_ticks=0;it.pose=0;it.x=me.x+60;
        key(49);
        assertEquals(90,it.health);
        assertEquals(2000,state.match.score);
        leave();
    }

    @Test public void leftSoftPausesTheFight() {
        toFight();
        // While paused, tick skips fight() and every key but left soft is dropped, so clock, x and
        // screen hold.
        key(-6);paint();
        assertTrue(canvas.paused);
        int clock=state.clock, x=canvas.fighter_hud_2.x;
        ticks(10);key(-4);key(-7);
        assertEquals(clock,state.clock);
        assertEquals(x,canvas.fighter_hud_2.x);
        assertEquals(4,canvas.screen);
        key(-6);
        assertFalse(canvas.paused);
        ticks(1);
        assertEquals(clock-1,state.clock);
        leave();
    }

    @Test public void rightSoftLeavesOrContinuesTheBout() {
        toFight();
        int played=canvas.match_record.played;
        ticks(5);
        canvas.fighter_hud_1.health=70;
        int clock=state.clock;
        key(-7);
        assertEquals(9,canvas.screen);
        ticks(16);paint();
        assertEquals(21,canvas.screen);
        assertEquals("pause",canvas.font_renderer_obj.menu_text);
        // * goes back through 18 and 8: 16 + 32 = 48 ticks. Nothing resets the clock or health.
        key(42);
        ticks(48);
        assertEquals(4,canvas.screen);
        assertEquals(clock,state.clock);
        assertEquals(70,canvas.fighter_hud_1.health);
        leave();
        assertEquals(played,canvas.match_record.played);
    }

    @Test public void roundsEndIntoTheNextCardThenOnPoints() {
        toFight();
        state.clock=1;ticks(1);
        assertEquals(9,canvas.screen);
        // Round 0 is below ROUNDS-1, so roundOver starts round 1 with a fresh clock and sets
        // y_count to -64 for screen 10.
        ticks(16);paint();
        assertEquals(10,canvas.screen);
        assertEquals(1,state.match.round);
        assertEquals(GameState.ROUND_TICKS,state.clock);
        // From -64 at 4 a tick, 16 ticks reach 0, where the bell rings; 32 more reach 128 and the
        // fight.
        ticks(16);paint();
        assertEquals(0,canvas.y_count);
        ticks(32);
        assertEquals(4,canvas.screen);
        MatchRecord r=canvas.match_record;
        int played=r.played, won=r.won;
        // Round 2 is the last, so the clock's end settles the bout on points: 50 beats 40, and
        // fighter 1 is the player's.
        state.match.round=2;state.clock=1;
        canvas.fighter_hud_1.health=50;canvas.fighter_hud_2.health=40;
        ticks(1);ticks(16);paint();
        assertEquals(11,canvas.screen);
        assertTrue(canvas.p1_won);
        assertEquals(played+1,r.played);
        assertEquals(won+1,r.won);
        // Thirty ticks leave y_count at 240, below 248, so this key does nothing; one more tick
        // makes 248.
        ticks(30);key(49);
        assertEquals(11,canvas.screen);
        ticks(1);paint();key(49);paint();
        assertEquals(26,canvas.screen);
        key(49);
        assertEquals(3,canvas.screen);
    }

    @Test public void thePlayerKnocksTheComputerOut() {
        toFight();
        MatchRecord r=canvas.match_record;
        int played=r.played, won=r.won;
        FighterHud it=canvas.fighter_hud_2;
        // A gap of 40 is in reach and 10 health is under the uppercut's 12. Key 2 knocks fighter 2
        // down: screen 15, finish pose POSES[2] = 4.
        it.x=canvas.fighter_hud_1.x+40;it.pose=0;it.health=10;
        key(50);
        assertEquals(15,canvas.screen);
        assertEquals(4,canvas.finish_pose);
        assertEquals(" 15 16 24 25 11 26 3",knockoutToMenu());
        assertTrue(canvas.p1_won);
        assertEquals(played+1,r.played);
        assertEquals(won+1,r.won);
        // A fresh read shows that endBout saved the count.
        assertEquals(r.played,new MatchRecord().played);
    }

    @Test public void theComputerKnocksThePlayerOut() {
        toFight();
        MatchRecord r=canvas.match_record;
        int played=r.played, won=r.won;
        // With 1 health, any blow the computer lands ends it. In reach, a blow comes 1 tick in 6,
        // and 500 ticks stay inside the 750-tick round.
        canvas.fighter_hud_1.health=1;
        for (int i=0;i<500&&canvas.screen==4;i++) ticks(1);
        assertEquals(14,canvas.screen);
        assertEquals(" 14 16 23 25 11 26 3",knockoutToMenu());
        assertFalse(canvas.p1_won);
        assertEquals(played+1,r.played);
        assertEquals(won,r.won);
    }

    @Test public void zExitAsksThenEndsTheMidlet() {
        open(5);
        assertEquals(19,canvas.screen);
        assertEquals("exit",canvas.font_renderer_obj.menu_text);
        // # declines; then * on exit calls destroyApp and notifyDestroyed, and the emulator drops
        // this MIDlet as current.
        key(35);
        assertEquals(3,canvas.screen);
        open(5);key(42);
        assertNotSame(midlet,MIDletBridge.getCurrentMIDlet());
    }
}
