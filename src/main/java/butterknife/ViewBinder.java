package butterknife;

/** Marks a class whose views ButterKnife.a(target) binds through its generated _ViewBinding. */
public interface ViewBinder {
}
