package app.constraints.state;

import java.util.List;

/** Told which work ids may run now and which must wait. */
public interface ConstraintsListener {

    void onAllConstraintsMet(List<String> ids);

    void onAllConstraintsNotMet(List<String> ids);
}
