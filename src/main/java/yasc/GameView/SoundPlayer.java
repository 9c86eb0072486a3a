package yasc.GameView;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;

public class SoundPlayer {

    /**
     * Plays a WAV resource once. The clip plays on its own line, so the caller goes on at once.
     * With no audio device or an unplayable file the error is printed and the game goes on
     * silently.
     */
    public static void play(String path) {
        try {
            Clip clip = AudioSystem.getClip();
            clip.addLineListener(event -> {
                if(event.getType() == LineEvent.Type.STOP)
                    clip.close();
            });
            clip.open(AudioSystem.getAudioInputStream(SoundPlayer.class.getResource(path)));
            clip.start();
        } catch (Exception e) {
            System.err.println("Cannot play " + path + ": " + e);
        }
    }
}
