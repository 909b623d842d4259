// One fighter: health (0..100), pose (0..14, as FightCanvas draws them) and x, the feet. Fighter 1
// faces right, fighter 2 left; the player moves one with the keys, the computer the other.
final class FighterHud {
    // The five blows: jab, straight, uppercut, hook, low blow.
    static final int POSES[]={7,3,4,8,6}, DAMAGE[]={4,8,12,10,6};
    static final int REACH=56; // the widest gap a blow lands across
    GameState state;
    int n, health=100, pose, x, start_x;
    // Ticks left of a blow, hit, block or dodge; px a tick while walking; 13 or 5 while the player
    // holds block or dodge.
    int pose_ticks, walk, hold_pose;

    FighterHud(int n){this.n=n;}

    void stance(int x){this.x=x;pose=pose_ticks=walk=hold_pose=0;}

    void onKey(int k,FighterHud other) {
        switch (k) {
        case 13:case 4: walk=-3;break;
        case 14:case 6: walk=3;break;
        case 9: hold_pose=13;break;
        case 7: hold_pose=5;break;
        case 1: blow(0,other);break;
        case 3: blow(1,other);break;
        case 2:case 11: blow(2,other);break;
        case 5:case 10: blow(3,other);break;
        case 8:case 12: blow(4,other);break;
        }
    }
    void onKeyReleased(int k) {
        if (k==13||k==4||k==14||k==6) walk=0;
        else if (k==9||k==7) hold_pose=0;
    }

    // A blow holds its pose 3 ticks, no new blow meanwhile. It lands at once when the gap is at
    // most REACH, unless the other blocks, or dodges any blow but the low blow.
    void blow(int b,FighterHud other) {
        if (pose_ticks>0) return;
        pose=POSES[b];pose_ticks=3;
        if (gap()>REACH||other.pose==13||other.pose==5&&b!=4) return;
        other.health=Math.max(0,other.health-DAMAGE[b]);
        other.pose=b==4?14:b==0?11:12;other.pose_ticks=3;
        state.landed(this,other,b);
    }
    int gap(){return state.canvas.fighter_hud_2.x-state.canvas.fighter_hud_1.x;}

    // A held pose counts down; then the stance, or what the player holds, or the computer's move:
    // walk in while out of reach, else at random a blow (1 in 6), block or dodge for 6 ticks (1 in
    // 20 each), or wait.
    void tick(FighterHud other) {
        if (pose_ticks>0&&--pose_ticks>0) return;
        pose=state.clock>>2&1;
        if (this==state.player()) {
            if (hold_pose!=0) pose=hold_pose;
            else if (walk!=0) step(walk);
        } else if (gap()>REACH) step(n==1?3:-3);
        else {
            int r=state.random.nextInt(60);
            if (r<10) blow(r%5,other);
            else if (r<16) {pose=r<13?13:5;pose_ticks=6;}
        }
    }
    // Walks dx px in pose 2, within 10..118 and fighter 2 at least 30 right of fighter 1.
    void step(int dx) {
        FightCanvas c=state.canvas;
        x+=dx;pose=2;
        if (n==1) x=Math.max(10,Math.min(x,c.fighter_hud_2.x-30));
        else x=Math.min(118,Math.max(x,c.fighter_hud_1.x+30));
    }
}
