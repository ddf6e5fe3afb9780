/*
 * Scores a QR symbol matrix for mask selection; a higher total means a worse pattern.
 * computePenalty adds the run penalty over rows and over columns. The 2×2 block, finder-like
 * pattern and dark-balance scores are separate public methods, and isMaskBit gives the mask value
 * for any module. All methods read the matrix as data[y][x], row first. The finder and balance
 * checks treat a byte value of 1 as dark.
 */
package unnamed;

/**
 * Calculates penalty scores for a matrix based on a particular mask pattern
 * 
 */
public final class QrMaskPenalty {

  public static int computePenalty(QrMatrix matrix) {
    int penalty = 0;
    penalty += computeRunPenalty(matrix, true);
    penalty += computeRunPenalty(matrix, false);
    return penalty;
  }

  /**
   * Computes and returns summed N1 penalty for all consecutive same value runs in the columns or rows
   * of the matrix
   */
  private static int computeRunPenalty(QrMatrix matrix, boolean isHorizontal) {
    // In horizontal mode each row is one line of width cells. In vertical mode each column is one
    // line.
    int numRuns = (isHorizontal) ? matrix.getHeight() : matrix.getWidth();
    int length = (isHorizontal) ? matrix.getWidth() : matrix.getHeight();
    byte[][] data = matrix.getMatrix();

    // Starting at -1 makes the first cell of each line open a new run when cells hold 0 or 1.
    int runValue = -1;
    int runLength = 0;
    int runPenalty = 0;

    for (int runIdx = 0; runIdx < numRuns; runIdx++) {
      for (int idx = 0; idx < length; idx++) {
        int value = (isHorizontal) ? data[runIdx][idx] : data[idx][runIdx];
        if (value == runValue) {
          runLength = runLength + 1;
          // A run that reaches 5 adds 3, and each further cell adds 1. So a run of 7 scores 3 + 1
          // + 1 = 5, and a run of 4 scores nothing.
          if (runLength == 5) {
            runPenalty = runPenalty + 3;
          } else
          if (runLength > 5) {
            runPenalty = runPenalty + 1;
          }
        } else {
          runValue = value;
          runLength = 1;
        }
      }
      // Reset for each line so that a run never carries over from the end of one row or column to
      // the start of the next.
      runValue = -1;
      runLength = 0;
    }

    return runPenalty;
  }

  /**
   * Returns true if position (x, y) has a mask bit of 1
   * @throws IllegalArgumentException if maskPattern is not a number between 0 and 7
   */
  public static boolean isMaskBit(int maskPattern, int x, int y) {
    if (!MaskPatterns.isValid(maskPattern)) {
      throw new IllegalArgumentException("Invalid mask pattern");
    }
    int intermediate;
    int temp;
    // Each case computes a value that is 0 where the mask bit is 1. For example, pattern 2 at x =
    // 3 gives 3 % 3 = 0, so the method returns true.
    switch (maskPattern) {
      case 0:
        intermediate = (y + x) & 1;
        break;
      case 1:
        intermediate = y & 1;
        break;
      case 2:
        intermediate = x % 3;
        break;
      case 3:
        intermediate = (y + x) % 3;
        break;
      case 4:
        // y >>> 1 halves y when y is non-negative.
        intermediate = ((y >>> 1) + (x / 3)) & 1;
        break;
      case 5:
        intermediate = y * x;
        temp = intermediate & 1;
        // For x = 2 and y = 2 the product is 4, 4 & 1 = 0 and 4 % 3 = 1. The sum is 1, so this is
        // not a mask bit.
        intermediate = temp + (intermediate % 3);
        break;
      case 6:
        intermediate = y * x;
        temp = intermediate & 1;
        intermediate = temp + (intermediate % 3);
        // Same as pattern 5, then only the low bit is kept. x = 2, y = 2 gives 1 & 1 = 1, not a
        // mask bit. x = 1, y = 1 gives 1 + 1 = 2 and 2 & 1 = 0, a mask bit.
        intermediate = intermediate & 1;
        break;
      case 7:
        intermediate = (((y * x) % 3) + ((y + x) & 1)) & 1;
        break;
      default:
          // Reached only by a value that MaskPatterns.isValid accepts but no case covers.
          throw new IllegalArgumentException("Invalid mask pattern: " + maskPattern);
    }
    return intermediate == 0;
  }

    public static int computeBlockPenalty(QrMatrix matrix)
    {
        final int M1_PENALTY=3;
        byte[][] p_bits=matrix.getMatrix();
        int w= matrix.getWidth();
        int h=matrix.getHeight();
        int sum=0;
        // Stops one short in each direction so every cell has a right, lower and lower-right
        // neighbour. Overlapping squares each count, so a 3×3 area of one colour scores 4 × 3 =
        // 12.
        for(int y=0;y<(h-1);y++)
        {
            for(int x=0;x<(w-1);x++)
            {
                byte bit0=p_bits[y][x];
                byte bit1 = p_bits[y][x + 1];
                boolean bit = bit0==bit1;
                byte bit2 = p_bits[y + 1][x];
                bit=bit&&(bit0==bit2);
                byte bit3 = p_bits[y + 1][x + 1];
                bit=bit&&(bit0==bit3);
                if(bit)
                {
                    sum=sum+M1_PENALTY;
                }
            }
        }
        return sum;
    }

    public static int computeFinderPenalty(QrMatrix matrix)
    {
        byte[][] r_bits=matrix.getMatrix();
        int w= matrix.getWidth();
        int h=matrix.getHeight();
        final int M2_PENALTY=40;
        int sum=0;
        for(int y=0;y<h;y++)
        {
            for(int x=0;x<w;x++)
            {
                // Looks for dark, light, dark, dark, dark, light, dark starting at x. The bounds
                // check comes first so the later reads stay inside the array.
                if ((x + 6 < w) && (r_bits[y][x] == 1) && (r_bits[y][x + 1] == 0) && (r_bits[y][x + 2] == 1) && (r_bits[y][x + 3] == 1) && (r_bits[y][x + 4] == 1) && (r_bits[y][x + 5] == 0) && (r_bits[y][x + 6] == 1))
                {
                    // Scores 40 only if four light cells follow the pattern or come before it. A
                    // match with light cells on both sides still scores 40 only once.
                    if (((x + 10 < w) && (r_bits[y][x + 7] == 0) && (r_bits[y][x + 8] == 0) && (r_bits[y][x + 9] == 0) && (r_bits[y][x + 10] == 0)) || ((x - 4 >= 0) && (r_bits[y][x - 1] == 0) && (r_bits[y][x - 2] == 0) && (r_bits[y][x - 3] == 0) && (r_bits[y][x - 4] == 0)))
                    {
                        sum=sum+M2_PENALTY;
                    }
                }
                // The same test down the column from (x, y) is scored separately, so one cell can
                // add up to 80.
                if ((y + 6 < h) && (r_bits[y][x] == 1) && (r_bits[y + 1][x] == 0) && (r_bits[y + 2][x] == 1) && (r_bits[y + 3][x] == 1) && (r_bits[y + 4][x] == 1) && (r_bits[y + 5][x] == 0) && (r_bits[y + 6][x] == 1))
                {
                    if (((y + 10 < h) && (r_bits[y + 7][x] == 0) && (r_bits[y + 8][x] == 0) && (r_bits[y + 9][x] == 0) && (r_bits[y + 10][x] == 0)) || ((y - 4 >= 0) && (r_bits[y - 1][x] == 0) && (r_bits[y - 2][x] == 0) && (r_bits[y - 3][x] == 0) && (r_bits[y - 4][x] == 0)))
                    {
                        sum=sum+M2_PENALTY;
                    }
                }
            }
        }
        return sum;
    }

    public static int computeBalancePenalty(QrMatrix matrix)
    {
          final int M4_PENALTY=10;
        byte[][] bits=matrix.getMatrix();
        int w= matrix.getWidth();
        int h=matrix.getHeight();
        int sum=0;
        for(int y=0;y<h;y++)
        {
            for(int x=0;x<w;x++)
            {
                if(bits[y][x]==1)
                {
                    sum++;
                }
            }
        }
        // The dark share as a fraction of all modules. A 0×0 matrix gives NaN here; the int cast
        // below turns that into 0, so it scores 0.
        double percentage= (double)sum/(double) (h* w);
        // The cast truncates toward zero before abs. 60% gives 10, then 10 / 5 = 2 for a score of
        // 20. 43.7% gives -6.3, then 6, then 1, for a score of 10.
        int p=Math.abs((int) (percentage*100-50));
        int p2=p/5;
        return p2*M4_PENALTY;
    }

}
