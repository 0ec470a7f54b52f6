/*
 * Wraps JobIntentService's queue so that taking a job and finishing it both absorb
 * SecurityException and IllegalArgumentException. dequeueWork hands out each real item inside a
 * SafeWorkItem, whose complete() swallows the same two exceptions, so a job the system already
 * dropped crashes neither the work loop nor the completion step.
 */
package androidx.core.app;

/**
 * A {@link JobIntentService} that survives the platform's known failures when it takes or
 * completes a queued job: on some devices the job's work item is already gone and the
 * JobParameters calls throw SecurityException (or IllegalArgumentException). Such a work item is
 * treated as absent instead of crashing the app. It lives in this package because the methods it
 * overrides are package-private.
 */
public abstract class SaferJobIntentService extends JobIntentService {

    @Override
    GenericWorkItem dequeueWork() {
        try {
            GenericWorkItem item = super.dequeueWork();
            // Every item is wrapped so that its later complete() call is guarded too; a null from
            // the queue is passed on unchanged because it means no work is left.
            return item == null ? null : new SafeWorkItem(item);
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Completes the wrapped work item, ignoring the same failures.
     */
    private static final class SafeWorkItem implements GenericWorkItem {
        private final GenericWorkItem workItem;

        SafeWorkItem(GenericWorkItem workItem) {
            this.workItem = workItem;
        }

        @Override
        public android.content.Intent getIntent() {
            return workItem.getIntent();
        }

        @Override
        public void complete() {
            try {
                workItem.complete();
            } catch (SecurityException | IllegalArgumentException e) {
                // The job was already finished by the system; nothing is left to complete.
            }
        }
    }
}
