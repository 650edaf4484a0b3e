package jp.co.ralsafen.nsdev.mini4wdlaptimerv2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class SoundTest extends AppTestBase {
    private final List<ShadowMediaPlayer> clips = new CopyOnWriteArrayList<>();

    // Each clip the read-out asks for, in order. The host has no media info for them, so none
    // plays and the read-out goes straight on to the next.
    @Before
    public void hearClips() {
        ShadowMediaPlayer.setCreateListener((player, shadow) -> clips.add(shadow));
    }

    private List<Integer> clipIds() {
        List<Integer> ids = new java.util.ArrayList<>();
        for (ShadowMediaPlayer clip : clips) ids.add(clip.getSourceResId());
        return ids;
    }

    private ShadowSoundPool pool() {
        return shadowOf(PgCommon.PgInfo.soundPool);
    }

    @Test
    public void startLapBestAndEndSoundsWithSpokenTime() {
        PgCommon.PgInfo.soundON = 1;
        startRun();
        until(() -> pool().wasResourcePlayed(R.raw.start));
        wait(1000);
        pass();                                   // the first lap is the best so far, spoken "1 second ..."
        until(() -> pool().wasResourcePlayed(R.raw.bestlap));
        until(() -> clips.size() >= 3 && !clipIds().contains(0));   // each clip's source is set after it is made
        assertEquals(java.util.Arrays.asList(R.raw.num001, R.raw.byou, R.raw.num000), clipIds());
        wait(2000);
        pass();                                   // a slower lap: the lap sound, then "2 ..."
        until(() -> pool().wasResourcePlayed(R.raw.wav_lap));
        until(() -> clipIds().contains(R.raw.num002));
        PgCommon.PgInfo.bSound_end_sound_onoff = true;   // off on a new install
        click(main, R.id.button_start);           // Stop: the end sound (9: select)
        pass();
        until(() -> pool().wasResourcePlayed(R.raw.select));
    }

    @Test
    public void lastLapSoundBeforeTheSetCount() {
        PgCommon.PgInfo.soundON = 1;
        PgCommon.PgInfo.iMeasurementStyle = 1;
        PgCommon.PgInfo.Max_lapCount = 2;
        startRun();
        wait(1000);
        pass();
        until(() -> pool().wasResourcePlayed(R.raw.gong_played2));   // 10: the last-lap sound
    }

    @Test
    public void noSoundWithSoundOff() {
        startRun();
        wait(1000);
        pass();
        try { Thread.sleep(700); } catch (InterruptedException e) { }
        wait(100);
        assertFalse(pool().wasResourcePlayed(R.raw.start));
        assertFalse(pool().wasResourcePlayed(R.raw.wav_lap));
        assertTrue(clips.isEmpty());
    }
}
