/*
 * Stores a growable sequence of bits packed 32 to an int, filling each word from its lowest bit,
 * and size counts the bits in use. Bits are only added at the end. appendBits and appendAll first
 * reserve room through ensureCapacity and then pass single bits to append, and get reads a bit
 * back by index. equals, hashCode and toString all depend on both the word array and size.
 */
package app.bits;

import java.util.Arrays;

/** 
 * 位向量
 */
public final class BitVector implements Cloneable {

  public int[] words; // 可变数组
  public int size; // 长度

  public BitVector() {
    this.size = 0;
    this.words = new int[1]; // 因为是32位为一体，所以可以用一个32位数字不够就再来一个
  }

  public boolean get(int i) {
    // i / 32 picks the word and i & 0x1F picks the bit inside it, so i = 37 reads bit 5 of
    // words[1]. Only the array bounds are checked, so callers keep i below size.
    return (words[i / 32] & (1 << (i & 0x1F))) != 0;
  }

  /** true为1 false为0
   */
  public void append(boolean bit) {
    ensureCapacity(size + 1);
    if (bit) {
      // Only true bits are written. A false bit relies on its slot still being zero.
      words[size / 32] |= 1 << (size & 0x1F);
      // 保证size为32的时候从第二个int为取数字
    }
    size++;
  }

  public void appendBits(int value, int numBits) {
    if (numBits < 0 || numBits > 32) {
      throw new IllegalArgumentException("Num bits must be between 0 and 32");
    }
    ensureCapacity(size + numBits);
    for (int numBitsLeft = numBits; numBitsLeft > 0; numBitsLeft--) {
      // Bits are taken from the highest of the low numBits down to bit 0, so value 5 with numBits
      // 3 appends 1, 0, 1.
      append(((value >> (numBitsLeft - 1)) & 0x01) == 1);
    }
  }

  // 添加一组数据
  public void appendAll(BitVector other) {
    int len = other.size;
    ensureCapacity(this.size + len);
    for (int i = 0; i < len; i++) {
      this.append(other.get(i));
    }
  }

  @Override 
  public Object clone() {
    // The word array is copied, so appends on the copy do not change this vector.
    return new BitVector(words.clone(), size);
  }

  // 按字节向上取整的长度
  public int getByteLength() {
    return (size + 7) / 8;
  }

 // 一个32位数字，不够的就再来一个
  public final void ensureCapacity(int capacity) {
    if (capacity > words.length * 32) {
      // Rounds up to whole words, so capacity 33 gives 2 words. Existing words keep their
      // positions.
      int[] newWords = new int[((capacity + 31) / 32)];
      System.arraycopy(words, 0, newWords, 0, words.length);
      words = newWords;
    }
  }

  @Override 
  public boolean equals(Object o) {
    if (!(o instanceof BitVector)) {
      return false;
    }
    BitVector other = (BitVector) o;
    // Arrays.equals also compares array lengths, so equal bits held in arrays of different lengths
    // are not equal.
    return size == other.size && Arrays.equals(words, other.words);
  }

  @Override 
  public int hashCode() {
    return 31 * size + Arrays.hashCode(words);
  }

  // 打印
  @Override 
  public String toString() {
    StringBuilder result = new StringBuilder(size + (size / 8) + 1);
    for (int i = 0; i < size; i++) {
      // A space goes before every group of 8 bits, including the first.
      if ((i & 0x07) == 0) {
        result.append(' ');
      }
      result.append(get(i) ? 'X' : '.');
    }
    return result.toString();
  }

  /**
   * The given array is used as is and not copied, and size should not exceed words.length * 32.
   */
  public BitVector(int[] words, int size) {
    this.words = words;
    this.size = size;
  }
}
