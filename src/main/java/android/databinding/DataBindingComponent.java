package android.databinding;

/** The binding component that the data-binding compiler writes; this app declares no adapters. */
public interface DataBindingComponent {
}
