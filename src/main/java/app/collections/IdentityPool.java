/*
 * Holds a fixed-capacity array of object slots and a count of occupied leading slots, and checks
 * membership by reference identity. The constructor fixes the capacity, and contains scans only
 * the first size slots.
 */
package app.collections;

public final class IdentityPool {
    public int size;
    public final Object[] items;

    /**
     * @param maxSize 池子能容纳的最大个数.
     */
    public IdentityPool(int maxSize) {
        // Zero or negative capacity is rejected before any array is made. For example, maxSize 0
        // throws IllegalArgumentException.
        if (maxSize > 0) {
            this.items = new Object[maxSize];
        } else {
            throw new IllegalArgumentException("The max pool size must be > 0".toString());
        }
    }

    /**
     * 是否包含同一个对象.
     *
     * 同一性判断, 只根据两个对象的地址是否相同
     */
    public final boolean contains(Object item) {
        int size = this.size;
        boolean found = false;
        for (int i = 0; i < size; i++) {
            // == compares references, so an equal but distinct object is not found. A null item
            // matches a null slot within the first size slots.
            if (this.items[i] == item) {
                found = true;
                break;
            }
        }
        return found;
    }
}
