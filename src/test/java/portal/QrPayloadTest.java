/*
 * Covers the two QR paths: a scanned import payload that PortalUtils.aesDecrypt must open with the
 * app key, and a pairing code drawn by PortalUtils.loadPoster. The payload is built with the same
 * AES ECB PKCS5 scheme, so a decrypt round trip returns the JSON unchanged, while plain text and a
 * payload under another key must throw. The pairing QR is rendered into an ImageView and read back
 * with the ZXing reader. Native graphics mode makes Robolectric draw real pixels into the bitmap,
 * which the decoder needs.
 */
package portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** The scanned import payload and the pairing QR codes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrPayloadTest {

    /**
     * key.getBytes() must give 16, 24 or 32 bytes for an AES key, or init throws; the Base64 text
     * is what a scanned code would hold.
     */
    private static String encrypt(String text, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void anEncryptedPayloadDecryptsWithTheAppKey() throws Exception {
        String json = "{\"type\":\"M3U\",\"url\":\"http://127.0.0.1:8080/\",\"username\":\"u\",\"password\":\"p\"}";
        assertEquals(json, PortalUtils.aesDecrypt(encrypt(json, PortalUtils.encryptionKey), PortalUtils.encryptionKey.getBytes()));
        // The decrypted JSON is not a portal URL, while a get.php link with credentials is.
        assertFalse(PortalUtils.isValidUrl(json));
        assertTrue(PortalUtils.isValidUrl("http://127.0.0.1:8080/get.php?username=u&password=p"));
    }

    @Test
    public void otherPayloadsAreRefused() throws Exception {
        // Two payloads: text that is not Base64 ciphertext, and JSON encrypted under a different
        // 16-byte key; both must throw under the app key.
        for (String payload : new String[]{"not a payload", encrypt("{}", "another-key-16b!")}) {
            try {
                PortalUtils.aesDecrypt(payload, PortalUtils.encryptionKey.getBytes());
                fail(payload);
            } catch (Exception expected) {
                // MainPage shows "Invalid Portal Info" for these
            }
        }
    }

    @Test
    public void thePairingQrHoldsTheLandingUrlAndCode() throws Exception {
        ImageView qr = new ImageView(RuntimeEnvironment.getApplication());
        // The drawable is read straight after this call, so the QR bitmap is already set on the
        // ImageView when loadPoster returns.
        PortalUtils.loadPoster(PortalUtils.xtreamLandingUrl + "4711", RuntimeEnvironment.getApplication(), qr);
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        // getPixels fills one ARGB int per pixel, row by row, which is the layout
        // RGBLuminanceSource reads.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        assertEquals(PortalUtils.xtreamLandingUrl + "4711", text);
    }
}
