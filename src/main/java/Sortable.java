/**上层接口*/
public interface Sortable
{
	/**
	 * Returns the short key that implementing classes are ordered by.
	 */
	public short getSortValue();
}
