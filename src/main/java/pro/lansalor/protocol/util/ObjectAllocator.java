package pro.lansalor.protocol.util;

import java.lang.reflect.Field;

import lombok.SneakyThrows;
import sun.misc.Unsafe;

/**
 * The allocator which may allocate new instances without the use of constructors.
 */
@SuppressWarnings("unchecked")
public interface ObjectAllocator {
    ObjectAllocator UNSAFE = new UnsafeAllocator();

    /**
     * Allocate the new instance of the given class.
     *
     * @param type the class
     * @param <T>  generic
     * @return new instance
     */
    <T> T allocate(Class<T> type);

    class UnsafeAllocator implements ObjectAllocator {

        private final Unsafe unsafe;

        @SneakyThrows
        public UnsafeAllocator() {
            // Unsafe has no public accessor here, so its singleton field is read reflectively;
            // failures are rethrown unchecked by SneakyThrows.
            Field unsafeField = Unsafe.class.getDeclaredField("theUnsafe");
            unsafeField.setAccessible(true);
            this.unsafe = (Unsafe) unsafeField.get(null);
        }

        @SneakyThrows
        @Override
        public <T> T allocate(Class<T> objectClass) {
            // Skips every constructor and field initializer, so fields stay at default values
            // until read fills them.
            return (T) unsafe.allocateInstance(objectClass);
        }
    }
}
