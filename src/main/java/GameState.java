import java.util.Random;

// The game thread: a tick every 80 ms drives the screens that paint does not drive, and the keys
// (game key ids from FightCanvas.mapKey) move the screens on. It also runs the bout: the round
// clock, the computer's fighter, the effects of a landed blow and the crowd's lamps.
final class GameState implements Runnable {
    static final int ROUND_TICKS=750, ROUNDS=3;
    FightCanvas canvas;
    Match match=new Match();
    FightMIDlet midlet;
    Random random=new Random();
    int clock, hit_ticks, blood_ticks; // ticks left in the round, of the hit effect, of the blood

    GameState(FightMIDlet midlet){this.midlet=midlet;}

    public void run() {
        while (canvas.keepRunning) {
            tick();
            try{Thread.sleep(80L);}catch(InterruptedException e){}
        }
    }

    synchronized void tick() {
        FightCanvas c=canvas;
        switch (c.screen) {
        case 1: if (++c.y_count==20) {c.y_count=0;c.transition(1,2);} break;
        case 2: if (++c.y_count==25) {c.y_count=0;c.startGame();} break;
        case 5: case 6: c.y_count++; break;
        case 17: if ((c.y_count+=8)==128) {c.y_count=0;c.transition(17,18);} break;
        case 18: if ((c.y_count+=8)==128) {c.y_count=0;stance();c.transition(18,8);c.playSound(3);} break;
        case 8: if ((c.y_count+=4)==128) {c.y_count=0;c.transition(8,4);} break;
        case 4: if (!c.paused) fight(); break;
        case 9: if ((c.y_count+=8)==128) roundOver(); break;
        case 10:
            // The opening wipe runs up to 0, where the bell rings, then the round card to 128.
            if ((c.y_count+=4)==0) c.playSound(3);
            else if (c.y_count==128) {c.y_count=0;c.transition(10,4);}
            break;
        case 11: c.y_count+=8; break;
        case 14: case 15: if (++c.y_count==12) {c.y_count=0;c.transition(c.screen,16);} break;
        case 16:
            // The count ends before y_count reaches 9000, where its image index would leave the ten.
            if (c.y_count+80<9000) c.y_count+=80;
            else {endBout();c.y_count=0;c.transition(16,c.fighter_hud_1.health==0?23:24);}
            break;
        case 25: if ((c.y_count+=8)==128) {c.y_count=0;c.transition(25,11);} break;
        }
    }

    synchronized void onKeyPressed(int k) {
        FightCanvas c=canvas;
        switch (c.screen) {
        case 2: c.y_count=0;c.startGame();break;
        case 5: c.y_count=0;c.transition(2,3);break;
        case 3:case 12:case 13:case 19:case 20:case 27: c.menu_state.onKey(k);break;
        case 6:
            // Left/4 and right/6 pick the fighter; select/5 sets the bout up.
            if (k==13||k==4) match.p1Chosen=true;
            else if (k==14||k==6) match.p1Chosen=false;
            else if (k==10||k==5) {
                c.stopSound(1);
                c.fighter_hud_1.health=c.fighter_hud_2.health=100;
                match.score=match.round=0;
                newRound();
                c.y_count=0;c.transition(6,7);
            }
            break;
        case 7: c.y_count=0;c.transition(7,17);break;
        case 4:
            // Left soft pauses and resumes; while paused no other key does anything. Right soft
            // wipes to "leave the bout?".
            if (k==15) c.paused=!c.paused;
            else if (c.paused) return;
            else if (k==16) {c.y_count=0;c.screen=9;}
            else player().onKey(k,computer());
            break;
        case 21:
            if (k==17) {c.y_count=0;c.transition(21,18);}
            else if (k==18) {c.y_count=0;c.transition(21,3);c.playSound(1);}
            break;
        case 11: if (c.y_count>=248) {c.y_count=0;c.transition(11,26);} break;
        case 26: c.y_count=0;c.transition(26,3);c.playSound(1);break;
        }
    }

    synchronized void onKeyReleased(int k) {if (canvas.screen==4) player().onKeyReleased(k);}

    FighterHud player(){return match.p1Chosen?canvas.fighter_hud_1:canvas.fighter_hud_2;}
    FighterHud computer(){return match.p1Chosen?canvas.fighter_hud_2:canvas.fighter_hud_1;}

    // Both fighters back at x 30 and 98 in stance.
    void stance(){canvas.fighter_hud_1.stance(30);canvas.fighter_hud_2.stance(98);}
    void newRound() {
        clock=ROUND_TICKS;
        canvas.hit_effect_id=canvas.blood_effect_id=-1;
        stance();
    }

    // One tick of the fight. When the clock runs out the screen goes to the wipe 9 directly, as a
    // transition from 4 would drop the images it draws.
    void fight() {
        FightCanvas c=canvas;
        if (--clock==0) {c.y_count=0;c.screen=9;return;}
        if (hit_ticks>0&&--hit_ticks==0) c.hit_effect_id=-1;
        if (blood_ticks>0&&--blood_ticks==0) c.blood_effect_id=-1;
        player().tick(computer());
        computer().tick(player());
        c.sprites_obj.tick(random);
    }

    // A blow of `by` landed on `to`: the hit effect midway between them, blood after an uppercut
    // or a hook, the punch sound and, for the player's blow, the score. A blow that takes health to
    // 0 knocks `to` down: screen 14 or 15, set directly as the clock's end sets 9.
    void landed(FighterHud by,FighterHud to,int blow) {
        FightCanvas c=canvas;
        c.hit_effect_id=random.nextInt(3);hit_ticks=3;
        c.hit_x=(by.x+to.x)/2;c.hit_y=blow==4?135:112;
        if (blow==2||blow==3) {c.blood_effect_id=random.nextInt(4);blood_ticks=6;c.blood_x=to.x;c.blood_y=92;}
        c.playSound(2);
        if (by==player()) match.score+=1000;
        if (to.health==0) {c.finish_pose=FighterHud.POSES[blow];c.y_count=0;c.screen=to.n==1?14:15;}
    }

    // The end of the wipe 9: the question after right soft, else the next round or, after the
    // last, the end of the bout on points.
    void roundOver() {
        FightCanvas c=canvas;
        c.y_count=0;
        if (clock>0) {
            c.font_renderer_obj.menu_text="pause";
            c.font_renderer_obj.label_lines=new String[]{"leave the bout?"};
            c.transition(9,21);
        } else if (match.round<ROUNDS-1) {
            match.round++;newRound();
            c.y_count=-64;c.transition(9,10);
        } else {endBout();c.transition(9,11);}
    }

    // Fighter 1 won if it has more health; the record counts the bout, won if the player's
    // fighter has more health, and is saved.
    void endBout() {
        FightCanvas c=canvas;
        c.p1_won=c.fighter_hud_1.health>c.fighter_hud_2.health;
        c.match_record.played++;
        if (player().health>computer().health) c.match_record.won++;
        c.match_record.save();
    }
}
