package player;

/**
 * What the screens ask of a media player (PlayPauseClickListener2; the player stand-in s3.k1_2 implements it).
 */
public interface PlayerController {
    boolean isPlaying();

    void setPlaying(boolean playing);

    void stop();

    void release();

    long getPosition();
}
