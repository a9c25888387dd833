// Stand-in for the androidx.databinding runtime, which no reachable registry serves.
package androidx.databinding;

public interface DataBindingComponent {
}
