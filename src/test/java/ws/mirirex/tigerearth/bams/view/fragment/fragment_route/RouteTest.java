package ws.mirirex.tigerearth.bams.view.fragment.fragment_route;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ws.mirirex.tigerearth.bams.R;
import ws.mirirex.tigerearth.bams.StandInTest;
import ws.mirirex.tigerearth.bams.view.main.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class RouteTest extends StandInTest {

    @Test
    public void theManagerSeesTheMembersStatus() {
        login("manager01", "demo1234");
        MainActivity main = host(new MemberStatusFragment());
        RecyclerView members = main.findViewById(R.id.recycler_member);
        waitUntil(() -> members.getAdapter() != null && members.getAdapter().getItemCount() > 0);
    }
}
