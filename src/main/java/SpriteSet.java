import java.util.Random;

// The crowd's four flash lamps; type 0..2 is shown, 3 or more hidden.
final class SpriteSet {
    static final class Lamp {int x, y, type=3;}
    Lamp parts[]={new Lamp(),new Lamp(),new Lamp(),new Lamp()};

    // A hidden lamp comes back, 1 in 10 a tick, at a random spot of the crowd; a shown one goes
    // 0 -> 1 -> 2 -> 3.
    void tick(Random r) {
        for (int i=0;i<4;i++) {
            Lamp l=parts[i];
            if (l.type<3) l.type++;
            else if (r.nextInt(10)==0) {l.x=8+r.nextInt(113);l.y=8+r.nextInt(53);l.type=0;}
        }
    }
}
