/*
 * Checks the video-capture contract: createIntent asks for a capture into a new MediaStore video
 * entry, and parseResult returns that same Uri on success. createIntent must come first, since the
 * contract keeps the Uri between the two calls.
 */
package com.ixriren.appexam.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TakeVideoUriTest {

    @Test
    public void capturesIntoANewMediaStoreVideoAndReturnsItUnlessCancelled() {
        TakeVideoUri contract = new TakeVideoUri();
        Intent intent = contract.createIntent(RuntimeEnvironment.getApplication(), null);
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, intent.getAction());
        Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertTrue(output.toString().startsWith(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString()));
        assertEquals(output, contract.parseResult(Activity.RESULT_OK, null));
        // A cancelled capture gives null.
        assertNull(contract.parseResult(Activity.RESULT_CANCELED, null));
    }
}
