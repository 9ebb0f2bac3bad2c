/*
 * A named, ordered list of child Content items. When drawn, it produces a ShapeGroupContent built
 * from the drawing context, the layer and this group. The list is kept as passed in, not copied,
 * and toString prints each child.
 */
package shape;

import java.util.Arrays;
import java.util.List;

public class ShapeGroup implements Content {
  private final String name;
  private final List<Content> shapes;

  public ShapeGroup(String name, List<Content> shapes) {
    this.name = name;
    this.shapes = shapes;
  }

  @Override
  public content.ContentGroup createShape(drawing.DrawingContext drawingContext,
      layer.AnimationLayer line) {
    return new content.ShapeGroupContent(drawingContext, line, this);
  }

  public List<Content> getShapes() {
    return shapes;
  }

  public String getName() {
    return name;
  }

  @Override
  public String toString() {
    return "ShapeGroup{" +
        "name='" + name + '\'' +
        " Shapes: " + Arrays.toString(shapes.toArray()) +
        '}';
  }
}
