/*
 * Builds the navigation request for the next_action action from the user search page. nextAction()
 * starts an empty NextAction, and setUserName fills its one argument. NavController reads
 * getActionId and getArguments when navigating. The argument is written under "userName", the key
 * ProfileFragmentArgs.fromBundle reads.
 */
package com.welsario.reeple.ui.userSearchFragment;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;
import com.welsario.reeple.R;
import java.lang.IllegalArgumentException;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.HashMap;

public class UserSearchFragmentDirections {
  private UserSearchFragmentDirections() {
  }

  @NonNull
  public static NextAction nextAction() {
    // Each call returns a fresh NextAction, so arguments from separate navigations never mix.
    return new NextAction();
  }

  public static class NextAction implements NavDirections {
    private final HashMap arguments = new HashMap();

    private NextAction() {
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public NextAction setUserName(@NonNull String userName) {
      // Null is refused here, so the map never holds a null name.
      if (userName == null) {
        throw new IllegalArgumentException("Argument \"userName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("userName", userName);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("userName")) {
        String userName = (String) arguments.get("userName");
        __result.putString("userName", userName);
      } else {
        // An unset name is sent as "", the same fallback ProfileFragmentArgs.fromBundle applies to
        // a missing key.
        __result.putString("userName", "");
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.next_action;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getUserName() {
      return (String) arguments.get("userName");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      NextAction that = (NextAction) object;
      if (arguments.containsKey("userName") != that.arguments.containsKey("userName")) {
        return false;
      }
      if (getUserName() != null ? !getUserName().equals(that.getUserName()) : that.getUserName() != null) {
        return false;
      }
      // Two actions with equal names still differ when their action ids differ; hashCode folds in
      // the id the same way.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getUserName() != null ? getUserName().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "NextAction(actionId=" + getActionId() + "){"
          + "userName=" + getUserName()
          + "}";
    }
  }
}
