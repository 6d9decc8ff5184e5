package androidx.databinding;

/** Written by hand: the data binding compiler would generate it; the app's layouts declare no adapters. */
public interface DataBindingComponent {
}
