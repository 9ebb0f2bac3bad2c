/*
 * Checks under Robolectric that resource ids kept as plain constants in several classes resolve to
 * resources of the expected type. A stale number therefore fails here rather than at runtime.
 */
package app.res;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiteralIdsTest {

    @Test
    public void idsWrittenInTheCodeResolveToResourcesOfTheirType() {
        // getResourceTypeName throws Resources.NotFoundException for an id that resolves to
        // nothing, which also fails the test.
        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertEquals("attr", res.getResourceTypeName(AttrIds.attrFirst));
        assertEquals("dimen", res.getResourceTypeName(DimenIds.dimenDefault));
        assertEquals("dimen", res.getResourceTypeName(app.resources.ResourceIds.dimenId));
        assertEquals("layout", res.getResourceTypeName(ResIds.resourceThird));
        assertEquals("string", res.getResourceTypeName(StringIds.stringSecond));
        assertEquals("style", res.getResourceTypeName(StyleIds.styleFirst));
        assertEquals("id", res.getResourceTypeName(viewmodel.ResourceIds.keyTagId));
    }
}
