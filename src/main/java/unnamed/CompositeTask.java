/*
 * Applies each task in the array to the same target, in array order; an empty array does nothing.
 */
package unnamed;

public final class CompositeTask implements Task {
    public final Task[] tasks;

    public CompositeTask(Task[] tasks) {
        this.tasks = tasks;
    }

    @Override
    public final void apply(TaskTarget target) {
        for (Task task : tasks) {
            task.apply(target);
        }
    }
}
