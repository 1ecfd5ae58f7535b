// Stand-in: Retrofit's Response: the converted body of a 2xx answer, or the error.
package w8;

public final class ApiResponse<T> {
    public final int code;
    public final T body;
    public final ErrorBody errorBody;

    public ApiResponse(int code, T body, ErrorBody errorBody) {
        this.code = code;
        this.body = body;
        this.errorBody = errorBody;
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    public static final class ErrorBody {
        public final int code;
        public final String message;
        public final String content;

        public ErrorBody(int code, String message, String content) {
            this.code = code;
            this.message = message;
            this.content = content;
        }
    }
}
