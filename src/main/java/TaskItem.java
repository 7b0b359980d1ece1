/**
 * The no-arg constructor leaves name as "" and id and type as 0. A type of 3 is labelled 公会 in
 * TaskListView.
 */
public class TaskItem
{
	String name="";
	boolean isFinish;	//任务是否完成
	int id;
	int type;	//任务类型

	public TaskItem()
	{
		isFinish=false;
	}
	/**
	 * 
	 * @param id	任务ID
	 * @param type	任务类型
	 * @param name 任务名
	 * @param isFinish  是否已完成
	 */
	public TaskItem(int id, int type, String name, boolean isFinish)
	{
		this.id=id;
		this.type=type;
		this.name=name;
		this.isFinish=isFinish;
	}
	public void setTaskItem(int id, int type, String name, boolean isFinish)
	{
		this.id=id;
		this.type=type;
		this.name=name;
		this.isFinish=isFinish;
	}
	public void setFinish(boolean isFinish)		//设置任务的完成
	{
		this.isFinish=isFinish;
	}
	public boolean getIsFinish()				//返回任务是否完成
	{
		return isFinish;
	}
	public String getTaskName()				//返回任务名称
	{
		return name;
	}
	public int getTaskId()				//返回任务ID
	{
		return id;
	}
	public int getTaskType()				//返回任务类型
	{
		return type;
	}
}
