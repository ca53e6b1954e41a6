/*
 * Tests an applet's bar of buttons by hosting it without a browser. load fills a parameter map,
 * writes an 8x8 red PNG into a temporary folder and gives the applet one dynamic proxy that
 * answers both its stub and its context calls. Each test then drives the lifecycle and mouse
 * handlers directly and checks public fields, or pixels painted into an offscreen 300x40 image.
 * Pages the applet asks to show are recorded in shown rather than opened, so tests can compare the
 * URL and target.
 */
import static org.junit.Assert.*;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Drives the real applet; the test plays its host's part, an AppletStub and AppletContext. */
public class buttonTest {
  /**
   * A fresh folder for each test, removed afterwards; it holds i.png and serves as the code base.
   */
  @Rule public TemporaryFolder dir = new TemporaryFolder();
  /**
   * Copied into a HashMap because Map.of is immutable and load writes into it; keys from earlier
   * load calls in one test stay unless overwritten.
   */
  final Map<String, String> params = new HashMap<>(Map.of("direction", "1")); // side by side
  /**
   * Each entry is the URL and the target joined by a space.
   */
  final List<String> shown = new ArrayList<>();
  String page = "page.html"; // the document base, resolved against the temporary folder

  /**
   * Arguments are key, value pairs; an odd count makes pairs[i + 1] throw.
   */
  button load(String... pairs) throws Exception {
    for (int i = 0; i < pairs.length; i += 2) params.put(pairs[i], pairs[i + 1]);
    BufferedImage red = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
    Graphics g = red.getGraphics();
    g.setColor(Color.RED);
    g.fillRect(0, 0, 8, 8);
    // Written before init so the applet can fetch it by the relative name i.png.
    ImageIO.write(red, "png", new File(dir.getRoot(), "i.png"));
    URL code = dir.getRoot().toURI().toURL();
    URL doc = new URL(code, page);
    // getAppletContext returns the proxy itself, so one object is both stub and context; methods
    // not listed answer null.
    Object host = Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] {AppletStub.class, AppletContext.class}, (proxy, m, a) -> {
          switch (m.getName()) {
            case "getParameter": return params.get(a[0]);
            case "getDocumentBase": return doc;
            case "getCodeBase": return code;
            case "getAppletContext": return proxy;
            case "getImage": return Toolkit.getDefaultToolkit().createImage((URL) a[0]);
            case "showDocument": shown.add(a[0] + " " + a[1]); return null;
            case "isActive": return true;
            default: return null;
          }
        });
    // setStub must come before init so getParameter works there, and the size must too, since
    // load's callers read layout fields right after it.
    button b = new button();
    b.setStub((AppletStub) host);
    b.setSize(300, 40);
    b.init();
    return b;
  }

  /**
   * Paints through paintFrame, skipping update, so an image passed in twice shows the second state
   * over the first.
   */
  static BufferedImage draw(button b, BufferedImage img) {
    b.paintFrame(img.getGraphics());
    return img;
  }

  /**
   * Drops the alpha byte so results compare with plain 0xRRGGBB values.
   */
  static int at(BufferedImage img, int x, int y) {
    return img.getRGB(x, y) & 0xFFFFFF;
  }

  /**
   * Searches columns x0 up to but not including x1, over every row.
   */
  static boolean has(BufferedImage img, int x0, int x1, int rgb) {
    for (int x = x0; x < x1; x++)
      for (int y = 0; y < img.getHeight(); y++) if (at(img, x, y) == rgb) return true;
    return false;
  }

  static BufferedImage canvas() {
    return new BufferedImage(300, 40, BufferedImage.TYPE_INT_RGB);
  }

  @Test
  public void drawsTheBarThroughUpdate() throws Exception {
    button b = load("buttons", "3", "color", "336699", "border width", "2",
        "label 1", "Two", "f_color", "FFFF00", "f_style", "1", "f_size", "big", "image 0", "i.png");
    // The frame and addNotify give the applet a peer before update; dispose releases it.
    Frame frame = new Frame();
    frame.add(b);
    frame.addNotify();
    BufferedImage img = canvas();
    b.update(img.getGraphics());
    b.setSize(320, 40); // a resize rebuilds the buffer, which must get the buttons again
    BufferedImage resized = canvas();
    b.update(resized.getGraphics());
    frame.dispose();
    // 0x33 + 40 = 0x5B, 0x66 + 40 = 0x8E, 0x99 + 40 = 0xC1, the same after the resize.
    assertEquals(0x5B8EC1, at(resized, 0, 0));
    assertEquals(0x5B8EC1, at(img, 0, 0)); // outer ring, two shades of 20 lighter
    assertEquals(0x0B3E71, at(img, 50, 39)); // bottom ring, two shades darker
    assertEquals(0x336699, at(img, 150, 5));
    assertEquals(0xFF0000, at(img, b.image_x[0] + 4, b.image_y[0] + 4));
    assertTrue(has(img, 100, 200, 0xFFFF00));
    // A size that is not a number still yields 12.
    assertEquals(12, b.f_size);
    assertEquals(Font.BOLD, b.font1.getStyle());
  }

  @Test
  public void showsTheNoticeOffALocalPage() throws Exception {
    // An absolute page makes the document base a web address instead of the folder.
    page = "http://example.test/page.html";
    BufferedImage img = draw(load("buttons", "2"), canvas());
    assertEquals(0x0000FF, at(img, 299, 39));
    assertTrue(has(img, 0, 100, 0xFFFFFF));
  }

  @Test
  public void pressDrawsTheButtonDown() throws Exception {
    button b = load("buttons", "2", "color", "336699", "label 1", "On", "f_color2", "00FF00");
    BufferedImage img = draw(b, canvas());
    // With two buttons over 300 pixels, x = 150 falls on the second.
    b.mouseDown(null, 150, 20);
    draw(b, img);
    // Each channel of 0x336699 less 20: 0x1F, 0x52, 0x85; the raised one adds 20: 0x47, 0x7A,
    // 0xAD.
    assertEquals(0x1F5285, at(img, 150, 0)); // dark shade on top
    assertEquals(0x477AAD, at(img, 50, 0)); // the other stays raised
    assertTrue(has(img, 150, 300, 0x00FF00));
  }

  @Test
  public void releaseFollowsTheLink() throws Exception {
    button b = load("buttons", "3", "link 0", "a.html", "frame 0", "main",
        "link 1", "http://example.test/b");
    // Clicks hit buttons 0, 1 and 2; the third has no link, so only two entries appear.
    for (int x : new int[] {50, 150, 250}) {
      b.mouseDown(null, x, 20);
      b.mouseUp(null, x, 20);
    }
    // The relative link resolves against the document base, not the code base.
    URL doc = new URL(dir.getRoot().toURI().toURL(), "page.html");
    assertEquals(List.of(new URL(doc, "a.html") + " main", "http://example.test/b _top"), shown);
  }

  @Test
  public void releaseRaisesAllOnlyInStyle0() throws Exception {
    for (String style : new String[] {"0", "1"}) {
      button b = load("buttons", "2", "style", style);
      b.mouseDown(null, 150, 20);
      b.mouseUp(null, 150, 20);
      // 1 means raised; the style value labels a failure.
      assertEquals(style, style.equals("0") ? 1 : 0, b.position_be[1]);
      assertEquals(0, b.down);
    }
  }

  @Test
  public void hoverInStyle0ColoursTheLabel() throws Exception {
    button b = load("buttons", "2", "label 0", "A", "label 1", "B", "f_color2", "00FF00");
    BufferedImage img = draw(b, canvas());
    b.mouseMove(null, 150, 20);
    draw(b, img);
    assertTrue(has(img, 150, 300, 0x00FF00));
    assertFalse(has(img, 0, 150, 0x00FF00));
  }

  @Test
  public void hoverInStyle1PressesUnlessAClickIsHeld() throws Exception {
    button b = load("buttons", "2", "style", "1");
    // In style 1, hovering alone presses the button under the pointer.
    b.mouseMove(null, 150, 20);
    assertArrayEquals(new int[] {1, 0}, b.position_be);
    b.mouseDown(null, 50, 20);
    b.mouseMove(null, 150, 20);
    assertArrayEquals(new int[] {0, 1}, b.position_be);
  }

  @Test
  public void leaveRaisesAllAndClearsHoverAndClick() throws Exception {
    button b = load("buttons", "2", "style", "1");
    b.mouseDown(null, 50, 20);
    b.mouseMove(null, 150, 20);
    b.mouseExit(null, 300, 20);
    assertArrayEquals(new int[] {1, 1}, b.position_be);
    assertEquals(0, b.down);
    assertEquals(0, b.mouse_in);
  }

  @Test
  public void layoutFollowsDirectionAndPosition() throws Exception {
    button b = load("buttons", "3", "direction", "0");
    // Consistent with 40 / 3 = 13 pixels a row, and a width one less than 300.
    assertArrayEquals(new int[] {0, 13, 26}, b.button_y);
    assertEquals(299, b.button_w);
    // Expected image x for positions 0, 1 and 2.
    int[] image = {46, 2, 90};
    for (int position = 0; position < 3; position++) {
      b = load("buttons", "3", "direction", "1", "position", "" + position, "image 0", "i.png",
          "label 0", "Go");
      assertArrayEquals(new int[] {0, 100, 200}, b.button_x);
      assertEquals(39, b.button_h);
      assertEquals(image[position], b.image_x[0]);
      int right = b.font_x[0] + b.getFontMetrics(b.font1).stringWidth("Go");
      if (position == 1) assertEquals(11, b.font_x[0]);
      if (position == 2) assertTrue(right <= b.image_x[0]);
    }
  }

  @Test
  public void shadesAreClamped() throws Exception {
    button b = load("color", "F00A80", "border width", "2");
    // Channels move by 40 and are clamped: 0xF0 + 40 gives 0xFF, 0x0A - 40 gives 0x00, so the
    // light shade is 0xFF32A8 and the dark 0xC80058.
    assertEquals(0xFF32A8, b.b_clr_light[2].getRGB() & 0xFFFFFF);
    assertEquals(0xC80058, b.b_clr_dark[2].getRGB() & 0xFFFFFF);
  }

  @Test
  public void stopEndsTheThreadAndStartMakesANewOne() throws Exception {
    button b = load();
    b.start();
    Thread first = b.animationThread;
    assertTrue(first.isAlive());
    b.stop();
    // The two-second timeout turns a thread that never ends into a failure rather than a hang.
    first.join(2000);
    assertFalse(first.isAlive());
    b.start();
    assertNotSame(first, b.animationThread);
    assertTrue(b.animationThread.isAlive());
    Thread second = b.animationThread;
    b.stop();
    b.start(); // within the 400 ms sleep: the old thread must still end
    second.join(2000);
    assertFalse(second.isAlive());
    // Stops the last thread so it does not outlive the test.
    b.stop();
  }
}
