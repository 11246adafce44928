// Stand-in for DataFixerUpper's DataResult (the real one is not available here).
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

/** A value or an error message; an error may carry a partial value. */
public final class DataResult<R> {
    /** The error side: its message and the partial value if any. */
    public record Error<R>(Supplier<String> messageSupplier, Optional<R> partialValue) {
        public String message() {
            return messageSupplier.get();
        }
    }

    /**
     * Holds only a value or an error, with no Lifecycle, whereas DataFixerUpper's results also
     * carry a lifecycle that map, flatMap and the combining steps pass on.
     */
    private final Optional<R> value;
    private final Error<R> error;

    private DataResult(Optional<R> value, Error<R> error) {
        this.value = value;
        this.error = error;
    }

    public static <R> DataResult<R> success(R value) {
        return new DataResult<>(Optional.of(value), null);
    }

    public static <R> DataResult<R> error(Supplier<String> message) {
        return new DataResult<>(Optional.empty(), new Error<>(message, Optional.empty()));
    }

    public static <R> DataResult<R> error(Supplier<String> message, R partial) {
        return new DataResult<>(Optional.empty(), new Error<>(message, Optional.of(partial)));
    }

    public Optional<R> result() {
        return value;
    }

    public Optional<Error<R>> error() {
        return Optional.ofNullable(error);
    }

    public boolean isSuccess() {
        return error == null;
    }

    public boolean isError() {
        return error != null;
    }

    /** The value, or the partial value after handing the message to onError. */
    public Optional<R> resultOrPartial(Consumer<String> onError) {
        if (error == null) return value;
        onError.accept(error.message());
        return error.partialValue();
    }

    public Optional<R> resultOrPartial() {
        return error == null ? value : error.partialValue();
    }

    public R getOrThrow() {
        return getOrThrow(IllegalStateException::new);
    }

    public <E extends Throwable> R getOrThrow(Function<String, E> exception) throws E {
        if (error != null) throw exception.apply(error.message());
        return value.get();
    }

    public <U> DataResult<U> map(Function<? super R, ? extends U> f) {
        return error == null ? success(f.apply(value.get()))
                : new DataResult<>(Optional.empty(), new Error<>(error.messageSupplier(), error.partialValue().map(f)));
    }

    /** Chains a step; an error's partial value goes on through it, and both messages are kept. */
    public <U> DataResult<U> flatMap(Function<? super R, ? extends DataResult<U>> f) {
        if (error == null) return f.apply(value.get()).map(u -> u);
        if (error.partialValue().isEmpty()) return error(error.messageSupplier());
        DataResult<U> next = f.apply(error.partialValue().get()).map(u -> u);
        Optional<U> partial = next.resultOrPartial();
        Supplier<String> message = next.isError()
                ? () -> error.message() + "; " + next.error.message() : error.messageSupplier();
        return new DataResult<>(Optional.empty(), new Error<>(message, partial));
    }

    public DataResult<R> mapError(UnaryOperator<String> f) {
        return error == null ? this : new DataResult<>(value, new Error<>(() -> f.apply(error.message()), error.partialValue()));
    }

    public DataResult<R> ifSuccess(Consumer<? super R> action) {
        value.ifPresent(action);
        return this;
    }

    @Override
    public String toString() {
        return error == null ? "DataResult[" + value.get() + "]" : "DataResult.Error[" + error.message() + "]";
    }
}
