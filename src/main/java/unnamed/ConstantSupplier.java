/*
 * Returns a fixed value picked by the type code. Codes 0 and 1 give IntValue 11 and 10, codes 2
 * and 4 give false and true, and code 3 gives a new ObjectFactory. Any other code gives
 * DefaultValue.INSTANCE.
 */
package unnamed;

public final class ConstantSupplier implements BindingProvider {
   private final int type;

   public Object get() {
      Object value;
      switch(this.type) {
         case 0:
            Integer.valueOf(11).intValue();
            value = new IntValue(11);
            break;
         case 1:
            Integer.valueOf(10).intValue();
            value = new IntValue(10);
            break;
         case 2:
            value = false;
            break;
         case 3:
            value = new ObjectFactory();
            break;
         case 4:
            value = true;
            break;
         default:
            value = DefaultValue.INSTANCE;
      }

      return value;
   }

   public ConstantSupplier(int type) {
      this.type = type;
   }
}
