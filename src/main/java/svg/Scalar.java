/*
 * A single double value, 1.0 by default, that copies itself through Object.clone.
 */
package svg;

public class Scalar extends ValueBase implements Cloneable{
    public double value = 1.0;
    @Override
    public final  ValueBase copy(){
        try {
            // Relies on Cloneable; the checked exception is rethrown unchecked as
            // IllegalStateException.
            return (Scalar)this.clone();
        }catch (CloneNotSupportedException e){
            throw new IllegalStateException(e);
        }
    }

    public Scalar (){}
    public Scalar(double value){
        this.value = value;
    }
}
