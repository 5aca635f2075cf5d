/*
 * Maps carriage return, '*', '>', space, digits and capital letters to values 0 to 39 and collects
 * them in a buffer that is flushed at each multiple of three. finish then rewinds the shared
 * position by the count still buffered.
 */
package encoding;

final class AlphanumericEncoder extends BaseEncoder {

  @Override
  public void encode(EncoderState ctx) {
    StringBuilder buffer = new StringBuilder();
    while (ctx.hasMore()) {
      char c = ctx.nextChar();
      ctx.position++;

      encodeChar(c, buffer);

      if (buffer.length() % 3 == 0) {
        flushChunk(ctx, buffer);
        int count = EncodeUtils.checkChunk(ctx.getInput(), ctx.position, chunkSize());
        // If EncodeUtils.checkChunk does not return three for the input after the current
        // position, the status becomes 0 and encoding stops.
        if (count != chunkSize()) {
          ctx.setStatus(0);
          break;
        }
      }
    }
    finish(ctx, buffer);
  }

  @Override
  int encodeChar(char c, StringBuilder buffer) {
    switch (c) {
      case '\r':
        buffer.append('\0');
        break;
      case '*':
        buffer.append('\1');
        break;
      case '>':
        buffer.append('\2');
        break;
      case ' ':
        buffer.append('\3');
        break;
      default:
        if (c >= '0' && c <= '9') {
          // Digits map to 4 to 13 and letters map to 14 to 39. For example, '7' gives 11 and 'C'
          // gives 16.
          buffer.append((char) (c - '0' + 4));
        } else if (c >= 'A' && c <= 'Z') {
          buffer.append((char) (c - 'A' + 14));
        }
        else {
          EncodeUtils.reject(c);
        }
        break;
    }
    return 1;
  }

  @Override
  void finish(EncoderState ctx, StringBuilder buffer) {
    ctx.trim();
    int icount = ctx.getBounds().getLimit() - ctx.getStart();
    int dcount = buffer.length();
    ctx.position -= dcount;

    // The marker is skipped only when pending equals icount and both are at most 1.
    if (ctx.getPending() > 1 || icount > 1 || ctx.getPending() != icount) {
      ctx.writeChar('\u00fe');
    }

    if (ctx.getRemaining() < 0) {
      ctx.setStatus(0);
    }
  }

  @Override
  public int chunkSize() {
    return 3;
  }
}
