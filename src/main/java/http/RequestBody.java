package http;

import java.io.IOException;

import okio.BufferedSink;

/**
 * 抽象类，用于发送一个请求的 body。
 * 数据长度在 contentLength 函数中实现，而内容则在 writeTo() 中实现。
 */
public abstract class RequestBody {
  /** Returns the content type of this body. */
  public abstract MediaType contentType();

  /**
   * Returns the number of bytes that will be written to sink in a call to writeTo, or -1 if that
   * count is unknown.
   */
  public long contentLength() {
    // ByteArrayRequestBody overrides this with its byteCount; bodies that do not override report
    // an unknown length.
    return -1;
  }

  /** Writes the content of this request to sink. */
  public abstract void writeTo(BufferedSink sink) throws IOException;
}
