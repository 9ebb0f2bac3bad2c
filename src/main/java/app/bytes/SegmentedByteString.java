/*
 * Represents one logical byte sequence spread over several byte arrays without copying them. The
 * directory holds two halves, each as long as segments: entry i is the running end position of
 * segment i in the logical sequence, and entry segments.length + i is where that segment's bytes
 * begin inside its own array. Single-position lookups find the segment through
 * SegmentSearch.segmentIndex and then turn the position into an array index. Bulk operations walk
 * the segments in order, while the text conversions first flatten everything into a plain
 * ByteString.
 */
package app.bytes;

import java.security.MessageDigest;

import app.bytes2.SegmentSearch;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

public final class SegmentedByteString extends ByteString {
	private final transient byte[][] segments;
	private final transient int[] directory;

	public SegmentedByteString(byte[][] segments, int[] directory) {
		// The superclass gets the empty array because the bytes live in the segments; the methods
		// below read segments and directory instead of the superclass data.
		super(ByteString.EMPTY.getData());
		this.segments = segments;
		this.directory = directory;
	}

	private final ByteString toByteString() {
		return new ByteString(toByteArray());
	}

	@Override
	public ByteString toAsciiLowercase() {
		return toByteString().toAsciiLowercase();
	}

	@Override
	public void write(Buffer buffer, int offset, int byteCount) {
		int limit = offset + byteCount;
		int segment = SegmentSearch.segmentIndex(this, offset);
		int pos = offset;
		// Each pass covers the part of offset..limit that falls inside one segment, then moves on
		// to the next segment.
		while (pos < limit) {
			int segmentStart;
			if (segment == 0) {
				segmentStart = 0;
			} else {
				segmentStart = getDirectory()[segment - 1];
			}
			int segmentSize = getDirectory()[segment] - segmentStart;
			int segmentPos = getDirectory()[getSegments().length + segment];
			// Example: directory [3, 8, 2, 0] gives segment 1 the logical range 3..8, starting at
			// array index 0; writing offset 4 with count 2 gives outSize min(6, 8) - 4 = 2 and
			// start 0 + (4 - 3) = 1.
			int outSize = Math.min(limit, segmentStart + segmentSize) - pos;
			int start = segmentPos + (pos - segmentStart);
			byte[] data = getSegments()[segment];
			// The new Segment is marked shared and refers to the segment array itself, so later
			// changes to that array would show through the buffer.
			Segment out = new Segment(data, start, start + outSize, true, false);

			Segment hhBuffer = buffer.head;
			// An empty buffer gets a one-element circular list; otherwise the segment is pushed
			// after the current tail, which is head.prev.
			if (hhBuffer == null) {
				out.prev = out;
				out.next = out;
				buffer.head = out;
			} else {
				Intrinsics.checkNotNull(hhBuffer);
				Segment tail = hhBuffer.prev;
				Intrinsics.checkNotNull(tail);
				tail.push(out);
			}

			pos += outSize;
			segment++;
		}
		// The size is raised once, after all segments are linked.
		buffer.setSize(buffer.size() + byteCount);
	}

	public final int[] getDirectory() {
		return this.directory;
	}

	public final byte[][] getSegments() {
		return this.segments;
	}

	public byte[] toByteArray() {
		byte[] result = new byte[length()];
		int segmentCount = getSegments().length;
		int resultPos = 0;
		int s = 0;
		int pos = 0;
		while (s < segmentCount) {
			int offset = getDirectory()[segmentCount + s];
			int littleLimit = getDirectory()[s];

			byte[] data = getSegments()[s];
			// pos holds the previous running end (0 for the first segment), so the difference is
			// this segment's length.
			int segmentSize = littleLimit - pos;
			ArraysKt.copyInto(data, result, resultPos, offset, offset + segmentSize);
			resultPos += segmentSize;
			pos = littleLimit;
			s++;
		}
		return result;
	}

	@Override
	public String base64() {
		return toByteString().base64();
	}

	@Override
	public boolean equals(Object o) {
		boolean result = true;
		if (o != this) {
			if (o instanceof ByteString) {
				ByteString other = (ByteString) o;
				// Accepts any ByteString, comparing the lengths first and then the content through
				// rangeEquals.
				if (other.length() != length() || !rangeEquals(0, other, 0, length())) {
					result = false;
				}
			} else {
				result = false;
			}
		}
		return result;
	}

	@Override
	public ByteString digest(String algorithm) {
		try {
			MessageDigest digest = MessageDigest.getInstance(algorithm);
			int segmentCount = getSegments().length;
			int s = 0;
			int pos = 0;
			while (s < segmentCount) {
				int offset = getDirectory()[segmentCount + s];
				int limit = getDirectory()[s];
				// Each segment slice is fed in logical order, so the hash equals the hash of the
				// flattened bytes.
				digest.update(getSegments()[s], offset, limit - pos);
				pos = limit;
				s++;
			}

			byte[] hash = digest.digest();
			return new ByteString(hash);
		} catch (Throwable e) {
			// Any failure, such as an unknown algorithm name, leaves this method as is, without
			// being declared.
			throw rethrow(e);
		}
	}

	@Override
	public int hashCode() {
		int result = cachedHashCode();
		// Zero counts as not yet computed, so a hash whose value is zero is computed again on each
		// call.
		if (result != 0) {
			return result;
		} else {
			result = 1;
			int segmentCount = getSegments().length;
			int s = 0;
			int pos = 0;
			while (s < segmentCount) {
				int offset = getDirectory()[segmentCount + s];
				int limit = getDirectory()[s];

				byte[] data = getSegments()[s];
				int segmentLimit = offset + (limit - pos);

				for (int i = offset; i < segmentLimit; i++) {
					// Starts from 1 and folds in each byte as result * 31 + byte, across the
					// segments in logical order.
					result = result * 31 + data[i];
				}

				pos = limit;
				s++;
			}
			setCachedHashCode(result);
			return result;
		}
	}

	@Override
	public int size() {
		// The last running end equals the total byte count.
		return getDirectory()[getSegments().length - 1];
	}

	@Override
	public String hex() {
		return toByteString().hex();
	}

	@Override
	public byte[] internalArray() {
		return toByteArray();
	}

	@Override
	public byte getByte(int pos) {
		// Rejects any pos outside 0..size-1 before searching.
		Util2.checkOffsetAndCount(getDirectory()[getSegments().length - 1], pos, 1L);
		int segment = SegmentSearch.segmentIndex(this, pos);
		int segmentOffset = segment == 0 ? 0 : getDirectory()[segment - 1];
		int segmentSize = getDirectory()[getSegments().length + segment];

		// The position relative to the segment's logical start, plus the array offset held in
		// segmentSize, gives the index into that segment's array.
		return getSegments()[segment][pos - segmentOffset + segmentSize];
	}

	@Override
	public boolean rangeEquals(int offset, ByteString other, int otherOffset, int byteCount) {
		boolean result = false;
		// Returns false when the range doesn't fit in this string; otherwise each segment slice is
		// checked through other's byte-array rangeEquals, and the walk stops at the first
		// mismatch.
		if (offset >= 0 && offset <= length() - byteCount) {
			int limit = offset + byteCount;
			int segment = SegmentSearch.segmentIndex(this, offset);
			int pos = offset;
			while (pos < limit) {
				int segmentStart;
				if (segment == 0) {
					segmentStart = 0;
				} else {
					segmentStart = getDirectory()[segment - 1];
				}

				int segmentSize = getDirectory()[segment] - segmentStart;
				int segmentPos = getDirectory()[this.getSegments().length + segment];
				int retLimit = Math.min(limit, segmentStart + segmentSize) - pos;
				if (!other.rangeEquals(otherOffset, this.getSegments()[segment], segmentPos + (pos - segmentStart), retLimit)) {
					return result;
				}

				otherOffset += retLimit;
				pos += retLimit;
				++segment;
			}
			result = true;
		}

		return result;
	}

	@Override
	public boolean rangeEquals(int offset, byte[] other, int otherOffset, int byteCount) {
		boolean result = false;
		if (offset >= 0 && offset <= length() - byteCount) {
			// The range must also fit within other.
			if (otherOffset >= 0 && otherOffset <= other.length - byteCount) {
				int limit = offset + byteCount;
				int segment = SegmentSearch.segmentIndex(this, offset);
				int pos = offset;
				while (pos < limit) {
					int segmentStart;
					if (segment == 0) {
						segmentStart = 0;
					} else {
						segmentStart = getDirectory()[segment - 1];
					}

					int segmentSize = getDirectory()[segment] - segmentStart;
					int segmentPos = getDirectory()[this.getSegments().length + segment];
					int retLimit = Math.min(limit, segmentStart + segmentSize) - pos;
					if (!Util2.arrayRangeEquals(getSegments()[segment], segmentPos + (pos - segmentStart), other, otherOffset, retLimit)) {
						return result;
					}

					otherOffset += retLimit;
					pos += retLimit;
					++segment;
				}
				result = true;
			}
		}

		return result;
	}

	@Override
	public String toString() {
		return toByteString().toString();
	}

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast is unchecked, so at run time the original throwable is thrown unchanged; the
		// RuntimeException return type only lets callers write throw rethrow(e).
		throw (T) thrown;
	}
}
