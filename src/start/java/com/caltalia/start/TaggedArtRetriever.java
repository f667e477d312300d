package com.caltalia.start;

import android.media.MediaMetadataRetriever;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The device's media decoder, for the Host: Robolectric's MediaMetadataRetriever reads no file, so
 * getEmbeddedPicture answers null. This reads the cover picture (the first APIC frame of an
 * ID3v2.3 or v2.4 tag) from the local file the app set as data source, as the device's decoder
 * does; null when the file has none. Everything else stays Robolectric's. A test class that shows
 * on-device artwork names it in its @Config(shadows).
 */
@Implements(MediaMetadataRetriever.class)
public class TaggedArtRetriever extends ShadowMediaMetadataRetriever {

    private String path;

    @Override
    @Implementation
    protected void setDataSource(String path) {
        super.setDataSource(path);
        this.path = path;
    }

    @Implementation
    protected byte[] getEmbeddedPicture() throws IOException {
        ByteBuffer file = ByteBuffer.wrap(Files.readAllBytes(Paths.get(path)));
        if (file.remaining() < 10 || file.get() != 'I' || file.get() != 'D' || file.get() != '3') {
            return null;
        }
        int version = file.get();
        file.position(10);
        int end = 10 + synchsafe(file, 6);
        while (file.position() + 10 <= end) {
            byte[] id = new byte[4];
            file.get(id);
            int size = version >= 4 ? synchsafe(file, file.position()) : file.getInt(file.position());
            int body = file.position() + 6;
            if (size <= 0) {
                return null;
            }
            if (new String(id, "ISO-8859-1").equals("APIC")) {
                int encoding = file.get(body);
                int at = body + 1;
                while (file.get(at) != 0) {
                    at++; // MIME type
                }
                at += 2; // its end and the picture type
                int step = encoding == 1 || encoding == 2 ? 2 : 1;
                while (file.get(at) != 0 || (step == 2 && file.get(at + 1) != 0)) {
                    at += step; // description
                }
                at += step;
                byte[] picture = new byte[body + size - at];
                file.position(at);
                file.get(picture);
                return picture;
            }
            file.position(body + size);
        }
        return null;
    }

    private static int synchsafe(ByteBuffer file, int at) {
        int value = 0;
        for (int i = 0; i < 4; i++) {
            value = (value << 7) | (file.get(at + i) & 0x7F);
        }
        return value;
    }
}
