/*
 * Keeps the detail screen's title in step with the pager by writing the selected match's teams, as
 * "teamA vs teamB", into the owner's running-team text.
 */
package floatingwidget;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import feed2.MatchInfo;

import java.util.List;

final class MatchPageListener implements ViewPager.OnPageChangeListener {
   final WidgetDetailView owner;
   final List matches;

   MatchPageListener(WidgetDetailView view, List list) {
      this.owner = view;
      this.matches = list;
   }

   /**
    * Any failure, such as a position outside the list, is printed and leaves the old title in
    * place.
    */
   public final void onPageSelected(int position) {
      try {
         TextView teamView = this.owner.runningTeamText;
         StringBuilder title = (new StringBuilder()).append(((MatchInfo)this.matches.get(position)).teamA).append(" vs ");
         String secondTeam = ((MatchInfo)this.matches.get(position)).teamB;
         teamView.setText(title.append(secondTeam).toString());
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public final void onPageScrolled(int arg0, float arg1, int arg2) {
   }

   public final void onPageScrollStateChanged(int arg0) {
   }
}
