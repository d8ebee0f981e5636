/*
 * Binds a house as the signed-in owner. BindingHousesActivity is built from the intent that the
 * add button of MyHouseActivity starts, so it receives the extras the app sends. After the test
 * picks the third house and confirms, the screen must start MyHouseActivity and finish. The
 * gateway must then list a house with that name for user 2 in project 201.
 */
package cn.velvabex.pws.property.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import cn.velvabex.pws.property.Activity.Me_activity_sub.MyHouseActivity;
import cn.velvabex.pws.property.R;
import cn.velvabex.pws.property.SignedIn;
import cn.velvabex.pws.property.testing.Wait;
import cn.velvabex.pws.property.util.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BindingHousesActivityTest {

    @Test
    public void bindingFromMyHousesStoresTheHouseAndGoesBackThere() {
        SignedIn.as(SignedIn.OWNER);
        SignedIn.main();
        MyHouseActivity houses = Robolectric.buildActivity(MyHouseActivity.class).setup().get();
        BindingHousesActivity binding = Robolectric.buildActivity(BindingHousesActivity.class,
                SignedIn.opens(houses, houses.findViewById(R.id.tianjia))).setup().get();
        ListView list = binding.findViewById(R.id.recyclerView);
        // The list fills asynchronously, so the three rows must be present before one is clicked.
        Wait.until(() -> list.getChildCount() == 3);
        // Position 2 and id 2 select the third row.
        list.performItemClick(list.getChildAt(2), 2, 2);
        binding.findViewById(R.id.btn).performClick();
        Wait.until(() -> shadowOf(binding).peekNextStartedActivity() != null);
        assertEquals(MyHouseActivity.class.getName(), shadowOf(binding).getNextStartedActivity().getComponent().getClassName());
        assertTrue(binding.isFinishing());
        // Reads the bindings back from the gateway with the stored token, so the assert checks the
        // server side rather than the screen.
        String houses201 = SignedIn.post("/gateway/pws/v1/selectUserProjectBuildingInfo.json",
                AppContext.getInstance().getValue("token"), "userId", "2", "projectId", "201").getJSONArray("result").toJSONString();
        assertTrue(houses201, houses201.contains("3幢2单元301"));
    }
}
