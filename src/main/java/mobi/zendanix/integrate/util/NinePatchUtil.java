/*
 * Turns a PNG that still carries the one-pixel nine-patch marker border into a drawable at run
 * time. decodeNinePatch decodes the stream and has createNinePatchChunk build a binary chunk from
 * the top row and left column. If NinePatch accepts the chunk, it crops the border off and stores
 * the chunk in the bitmap's mNinePatchChunk field by reflection. setPatchOffsets fills the chunk's
 * padding from the bottom row and right column. getNinePatchDrawable reads that padding back with
 * setPaddingFromChunk and wraps the bitmap.
 */
package mobi.zendanix.integrate.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;

public class NinePatchUtil {
	private static final int chunkVersion = 1;

	public static Drawable getNinePatchDrawable(InputStream is) throws Exception {
		Bitmap bitmap = decodeNinePatch(is);
        // A bitmap with no chunk attached is drawn as a plain bitmap.
        if (bitmap.getNinePatchChunk() == null) {
        	return new BitmapDrawable(bitmap);
        } else {
        	Rect rect = new Rect();
        	setPaddingFromChunk(bitmap.getNinePatchChunk(), rect);
        	return new NinePatchDrawable(bitmap,bitmap.getNinePatchChunk(), rect, null);
        }
	}
	
	public static Bitmap decodeNinePatch(InputStream is) throws Exception {
		// decodeStream returns null for input it cannot decode, and the next call then throws.
		Bitmap b = BitmapFactory.decodeStream(is);
		final byte[] chunk = createNinePatchChunk(b);
	    // If the chunk is rejected, the bitmap is returned with its marker border still in place.
	    if (NinePatch.isNinePatchChunk(chunk)) {
	    	// strip the 1px marker border and attach the chunk to the bitmap
	    	Bitmap c = Bitmap.createBitmap(b, 1, 1, b.getWidth() - 2,
		            b.getHeight() - 2);
	    	// The uncropped bitmap is released, because only the cropped copy is kept.
	    	b.recycle();
	    	b = c;
	    	Field field = b.getClass().getDeclaredField("mNinePatchChunk");
	    	field.setAccessible(true);
	    	field.set(b, chunk);
	    }
	    return b;
	}
	
	public static void setPaddingFromChunk(byte[] chunk, Rect padding) {
		// Reads the four little-endian ints that setPatchOffsets wrote at bytes 12 to 27, in the
		// order left, right, top, bottom.
		int offset_padding = 12;
		padding.left = readInt(chunk, offset_padding);
		padding.right = readInt(chunk, offset_padding + 4);
		padding.top = readInt(chunk, offset_padding + 8);
		padding.bottom = readInt(chunk, offset_padding + 12);
	}

	/**
	 * Builds a nine-patch chunk from the black marker pixels in the
	 * bitmap's top row and left column.
	 */
	public static byte[] createNinePatchChunk(Bitmap b) throws IOException {
		int width = b.getWidth();
	    int height = b.getHeight();
	    ByteArrayOutputStream byteArray = new ByteArrayOutputStream();
	    // header, filled in below
	    final int pad_header = 32;
	    // These zero bytes reserve the 32-byte header. Bytes 0 to 3 and the padding at 12 to 27
	    // are overwritten later, and the rest stay zero.
	    for (int i = 0; i < pad_header; i++) {
	    	byteArray.write(0);
	    }
	    int[] pixels = null;
	    int top = 0;
	    int right = 0;
	    int bottom = 0;
	    int left = 0;
	    // The bitmap must be at least 3x3 pixels; a smaller one throws when these arrays are sized
	    // or indexed.
	    pixels = new int[width - 2];
	    // Reads the top row without its two corner pixels, so index 0 here is image column 1.
	    b.getPixels(pixels, 0, width, 1, 0, width - 2, 1);
	    if (pixels[0] == 0xff000000) {
	    	left = 1;
	    }
	    if (pixels[width - 3] == 0xff000000) {
	    	right = 1;
	    }
	    int count = 0;
	    int prev,i;
	    prev = 0;
	    // A divider is written at each index where the colour changes, starting from transparent.
	    // Example: an inner width of 10 with black at 3 to 5 writes 3 and 6.
	    for (i = 0; i < width - 2; ++i) {
	    	if (prev != pixels[i]) {
	    		count++;
	    		writeInt(byteArray, i);
	    		prev = pixels[i];
	    	}
	    }
	    if (right != 0) {
	    	count++;
	    	// A black run that reaches the right edge gets its closing divider at width - 2, since
	    	// no colour change follows it.
	    	writeInt(byteArray, width - 2);
	    }
	    int xDivsCount = count;
	    // The dividers split the row into count + 1 columns, and a black first or last pixel
	    // removes the empty column before or after it. Example: dividers 3 and 6 give 3 columns.
	    int horizontalsCount = count + 1;
	    if (1 == left) {
	    	--horizontalsCount;
	    }
	    if (1 == right) {
	    	--horizontalsCount;
	    }
	    pixels = new int[height - 2];
	    // A stride of 1 lays the left column out as one array, skipping the top and bottom
	    // corners.
	    b.getPixels(pixels, 0, 1, 0, 1, 1, height - 2);
	    if (pixels[0] == 0xff000000) {
	    	top = 1;
	    }
	    if (pixels[height - 3] == 0xff000000) {
	    	bottom = 1;
	    }
	    count = 0;
	    prev = 0;
	    for (i = 0; i < height - 2; ++i) {
	    	if (prev != pixels[i]) {
	    		count++;
	    		writeInt(byteArray, i);
	    		prev = pixels[i];
	    	}
	    }
	    if (1 == bottom) {
	    	count++;
	    	writeInt(byteArray, height - 2);
	    }
	    int verticalsCount = count + 1;
	    if (1 == top) {
	    	--verticalsCount;
	    }
	    if (1 == bottom) {
	    	--verticalsCount;
	    }
	    // One int of 1 is written per patch, so 3 columns by 3 rows give 9.
	    int divs = horizontalsCount * verticalsCount;
	    for (i = 0; i < divs; ++i) {
	    	writeInt(byteArray, 1);
	    }
	    byte[] chunk = byteArray.toByteArray();
	    chunk[0] = chunkVersion;
	    // The header counts the dividers written above; (byte) keeps only the low 8 bits, so counts
	    // above 255 wrap.
	    chunk[1] = (byte) xDivsCount;
	    // count now holds the number of left-column dividers.
	    chunk[2] = (byte) count;
	    chunk[3] = (byte) divs;
	    // This must run after toByteArray, because it writes into the finished array.
	    setPatchOffsets(b, chunk);
	    return chunk;
	}
	
	
	/**
	 * Writes the padding read from the bottom row and right column
	 * into the chunk header.
	 */
	private static void setPatchOffsets(Bitmap b, byte[] chunk) {
	    int offset_padding = 12;
	    int width = b.getWidth() - 2;
	    int[] pixels = new int[width];
	    // Scans the bottom row without its corners; when no pixel is black, the left and right
	    // padding stay zero.
	    b.getPixels(pixels, 0, width, 1, b.getHeight() - 1, width, 1);
	    for (int i = 0; i < width; i++) {
	    	if (0xff000000 == pixels[i]) {
	    		writeIntAt(chunk, offset_padding, i);
	    		break;
	    	}
	    }
	    for (int i = width - 1; i >= 0; i--) {
	    	if (0xff000000 == pixels[i]) {
	    		// The value is measured from the far end. With an inner width of 10 and the last
	    		// black pixel at 6, it is 10 - 6 - 1 = 3.
	    		writeIntAt(chunk, offset_padding + 4, width - i - 1);
	    		break;
	    	}
	    }
	    int height = b.getHeight() - 2;
	    pixels = new int[height];
	    // In the right column, the top padding is the first black index, and the bottom padding is
	    // counted from the far end, as for the right padding.
	    b.getPixels(pixels, 0, 1, b.getWidth() - 1, 1, 1, height);
	    for (int i = 0; i < height; i++) {
	    	if (0xff000000 == pixels[i]) {
	    		writeIntAt(chunk, offset_padding + 8, i);
	    		break;
	    	}
	    }
	    for (int i = height - 1; i >= 0; i--) {
	    	if (0xff000000 == pixels[i]) {
	    		writeIntAt(chunk, offset_padding + 12, height - i - 1);
	    		break;
	    	}
	    }
	}

	// little-endian
	private static void writeInt(OutputStream os, int n) throws IOException {
		os.write(n & 0xff);
		os.write((n >> 8) & 0xff);
		os.write((n >> 16) & 0xff);
		os.write((n >> 24) & 0xff);
	}

	// little-endian
	private static void writeIntAt(byte[] b, int offset, int val) {
		b[offset] = (byte) val;
		b[offset + 1] = (byte) (val >> 8);
		b[offset + 2] = (byte) (val >> 16);
		b[offset + 3] = (byte) (val >> 24);
	}

	// little-endian
	private static int readInt(byte[] buffer, int pos) {
		// The top byte is left unmasked because its sign bit becomes the int's sign. The lower
		// bytes are masked to stop sign extension, so bytes 3, 0, 0, 0 read as 3.
		return (buffer[pos + 3] << 24)
				+ ((buffer[pos + 2] & 0xff) << 16)
				+ ((buffer[pos + 1] & 0xff) << 8)
				+ (buffer[pos] & 0xff);
	}
}
