// Stand-in for Account Kit's AccountKitError.
package com.facebook.accountkit;

public class AccountKitError {
    public enum Type {
        /**
         * Only one type here; Account Kit defines many.
         */
        INITIALIZATION_ERROR("Initialization error");

        private final String message;

        Type(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    private final Type errorType;

    public AccountKitError(Type errorType) {
        this.errorType = errorType;
    }

    public Type getErrorType() {
        return errorType;
    }
}
