// The bout in play: the fighter the player chose, the score and the round (0-based).
final class Match {
    boolean p1Chosen=true;
    int score, round;
}
