/**
 * 主线任务列表：任务名和状态(0 进行中, 1 已提交)，与任务列表画法相同但不画类型标志
 */
public class MTaskListView extends TaskListView {

	public MTaskListView() {
		common_number = null;
	}

	/**
	 * 选中任务的状态：0 进行中, 1 已提交
	 */
	public int getItemType() {
		return ((TaskItem) mListItems.elementAt(mSelectedIndx)).getTaskType();
	}

	/**
	 * The status is kept as the item's type; status 1 also marks it finished.
	 */
	public void insert(int id, int status, String name) {
		insert(id, status, name, status == 1);
	}
}
