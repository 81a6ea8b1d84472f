/*
 * Callback given to LoopView.setListener; receives the newly selected item's index.
 */
package timeview;

public interface LoopItemSelectedListener {
    void onItemSelected(int index);
}
