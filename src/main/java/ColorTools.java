/*
 * Makes a brighter or darker copy of PNG bytes. Palette images (color type 3) are copied byte for
 * byte, only the PLTE chunk's bytes are adjusted and its CRC is rewritten. Other images are
 * decoded through Image, each RGB channel is adjusted, and the pixels are written out as a new PNG
 * with IHDR, one IDAT of stored deflate blocks and IEND. readInt, writeInt and crc serve both
 * paths, and the CRC table is built on first use.
 */
import javax.microedition.lcdui.Image;

/**
 * 颜色工具：改变PNG图片的亮度，结果仍是PNG字节，可交给 Image.createImage(bytes, ...)。
 * 调色板PNG只改PLTE中的颜色；其它PNG解码后重新编码为不压缩的RGBA PNG。
 */
public final class ColorTools {

	private static int[] crcTable;

	/**
	 * 改变亮度
	 * @param png PNG文件的字节
	 * @param percent 大于0变亮(向白色靠近的百分比)，小于0变暗
	 * @return 新的PNG字节；png为null时为null
	 */
	public static byte[] changeBright(byte[] png, int percent) {
		if (png == null) {
			return null;
		}
		// IHDR 的颜色类型在第25字节
		if (png[25] == 3) {
			byte[] out = new byte[png.length];
			System.arraycopy(png, 0, out, 0, png.length);
			int pos = 8;
			// Walks the chunks after the signature; each chunk is length, 4 type bytes, data and a
			// 4-byte CRC, hence the step of len + 12. Only the first PLTE is changed, and a file
			// without one comes back as a plain copy.
			while (pos + 8 <= out.length) {
				int len = readInt(out, pos);
				if (out[pos + 4] == 'P' && out[pos + 5] == 'L' && out[pos + 6] == 'T' && out[pos + 7] == 'E') {
					for (int i = pos + 8; i < pos + 8 + len; i++) {
						out[i] = (byte) bright(out[i] & 0xFF, percent);
					}
					// The CRC covers the type and the data, so it starts at pos + 4 and spans len
					// + 4 bytes.
					writeInt(out, pos + 8 + len, crc(out, pos + 4, len + 4));
					break;
				}
				pos += len + 12;
			}
			return out;
		}
		Image img = Image.createImage(png, 0, png.length);
		int w = img.getWidth();
		int h = img.getHeight();
		int[] rgb = new int[w * h];
		img.getRGB(rgb, 0, w, 0, 0, w, h);
		// 每行: 过滤字节0 + RGBA
		byte[] raw = new byte[(w * 4 + 1) * h];
		int k = 0;
		for (int y = 0; y < h; y++) {
			raw[k++] = 0;
			for (int x = 0; x < w; x++) {
				int c = rgb[y * w + x];
				raw[k++] = (byte) bright((c >> 16) & 0xFF, percent);
				raw[k++] = (byte) bright((c >> 8) & 0xFF, percent);
				raw[k++] = (byte) bright(c & 0xFF, percent);
				// Alpha is copied from the decoded pixel without change.
				raw[k++] = (byte) (c >>> 24);
			}
		}
		// zlib: 不压缩的deflate块，每块最多65535字节
		int blocks = (raw.length + 65534) / 65535;
		if (blocks == 0) {
			blocks = 1;
		}
		byte[] z = new byte[2 + raw.length + blocks * 5 + 4];
		z[0] = 0x78;
		z[1] = 0x01;
		int p = 2;
		for (int b = 0; b < blocks; b++) {
			int off = b * 65535;
			int n = Math.min(65535, raw.length - off);
			// Header byte 1 marks the last block; LEN and its one's complement NLEN follow, low
			// byte first.
			z[p++] = (byte) (b == blocks - 1 ? 1 : 0);
			z[p++] = (byte) n;
			z[p++] = (byte) (n >> 8);
			z[p++] = (byte) ~n;
			z[p++] = (byte) (~n >> 8);
			System.arraycopy(raw, off, z, p, n);
			p += n;
		}
		// Adler-32 over the uncompressed data, written big-endian after the last block.
		int a = 1, s = 0;
		for (int i = 0; i < raw.length; i++) {
			a = (a + (raw[i] & 0xFF)) % 65521;
			s = (s + a) % 65521;
		}
		writeInt(z, p, (s << 16) | a);

		// 8 signature bytes, 25 for IHDR (13 data + 12), the IDAT chunk with 12 bytes of overhead,
		// and 12 for the empty IEND.
		byte[] out = new byte[8 + 25 + (12 + z.length) + 12];
		System.arraycopy(png, 0, out, 0, 8);
		byte[] ihdr = new byte[13];
		writeInt(ihdr, 0, w);
		writeInt(ihdr, 4, h);
		// Bit depth 8 and color type 6 (RGBA); compression, filter and interlace stay 0.
		ihdr[8] = 8;
		ihdr[9] = 6;
		p = writeChunk(out, 8, "IHDR", ihdr);
		p = writeChunk(out, p, "IDAT", z);
		writeChunk(out, p, "IEND", new byte[0]);
		return out;
	}

	/** 一个颜色分量变亮或变暗 */
	private static int bright(int c, int percent) {
		// Brightening moves the value toward 255 by percent of the remaining gap, and darkening
		// scales it down; c=100 gives 177 at +50 and 50 at -50. Results are clamped to 0..255.
		if (percent >= 0) {
			c += (255 - c) * percent / 100;
		} else {
			c = c * (100 + percent) / 100;
		}
		return c < 0 ? 0 : (c > 255 ? 255 : c);
	}

	/**
	 * Writes length, type, data and CRC at pos and returns the offset just after the chunk.
	 */
	private static int writeChunk(byte[] out, int pos, String type, byte[] data) {
		writeInt(out, pos, data.length);
		for (int i = 0; i < 4; i++) {
			out[pos + 4 + i] = (byte) type.charAt(i);
		}
		System.arraycopy(data, 0, out, pos + 8, data.length);
		writeInt(out, pos + 8 + data.length, crc(out, pos + 4, data.length + 4));
		return pos + 12 + data.length;
	}

	private static int readInt(byte[] b, int pos) {
		return ((b[pos] & 0xFF) << 24) | ((b[pos + 1] & 0xFF) << 16) | ((b[pos + 2] & 0xFF) << 8) | (b[pos + 3] & 0xFF);
	}

	private static void writeInt(byte[] b, int pos, int v) {
		b[pos] = (byte) (v >> 24);
		b[pos + 1] = (byte) (v >> 16);
		b[pos + 2] = (byte) (v >> 8);
		b[pos + 3] = (byte) v;
	}

	/** PNG用的CRC32 */
	private static int crc(byte[] b, int off, int len) {
		// The reflected CRC-32 table with polynomial 0xEDB88320 is built on the first call and
		// kept for later ones.
		if (crcTable == null) {
			crcTable = new int[256];
			for (int n = 0; n < 256; n++) {
				int c = n;
				for (int k = 0; k < 8; k++) {
					c = (c & 1) != 0 ? 0xEDB88320 ^ (c >>> 1) : c >>> 1;
				}
				crcTable[n] = c;
			}
		}
		int c = 0xFFFFFFFF;
		for (int i = off; i < off + len; i++) {
			c = crcTable[(c ^ b[i]) & 0xFF] ^ (c >>> 8);
		}
		return ~c;
	}
}
