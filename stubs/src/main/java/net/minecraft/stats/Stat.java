// Stand-in for the game's Stat (the real one is not available here).
package net.minecraft.stats;

/** One counted statistic: a value of a stat type. */
public class Stat<T> {
    private final StatType<T> type;
    private final T value;
    private final StatFormatter formatter;

    Stat(StatType<T> type, T value, StatFormatter formatter) {
        this.type = type;
        this.value = value;
        this.formatter = formatter;
    }

    public StatType<T> getType() {
        return type;
    }

    public T getValue() {
        return value;
    }

    public String format(int amount) {
        return formatter.format(amount);
    }
}
