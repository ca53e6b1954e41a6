import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.net.MalformedURLException;
import java.net.URL;

public class button extends Applet implements Runnable {
	int w,h,start;
	Image       offImage;
	Graphics    offGraphics;
	Dimension offDimension;
	Thread animationThread;
	String prefex;
	Color color=Color.black;
	int num_buttons=1,direction;
	int[] button_x,button_y;
	int button_w,button_h,degree=20,border_width=1;
	String[] label,link,frame;
	Color[] b_clr_light,b_clr_dark;
	int f_size=12,f_style;
	int[] font_x,font_y;
	int f_offset=1;
	Color f_color,f_color2;
	Font font1;
	int selected,last,mouse_in,style,position;
	int[] position_is,position_be;
	int down;
	int[] image_w,image_h,image_x,image_y;
	Image[] sourceimage;


public void init() {
	w=size().width;
	h=size().height;
	prefex=getDocumentBase().toString();
        // An absent or unparsable parameter keeps the field's initial value.
        try{num_buttons =java.lang.Integer.parseInt(this.getParameter("buttons"));  }catch (Exception e)   {}
        try{direction =java.lang.Integer.parseInt(this.getParameter("direction"));  }catch (Exception e)  {}
        try{border_width =java.lang.Integer.parseInt(this.getParameter("border width"));  }catch (Exception e) {}
        try{position =java.lang.Integer.parseInt(this.getParameter("position"));  }catch (Exception e)  {}
        try{degree =java.lang.Integer.parseInt(this.getParameter("degree"));  }catch (Exception e)  {}
        try{f_offset =java.lang.Integer.parseInt(this.getParameter("f_offset"));  }catch (Exception e)  {}
        try{this.style =java.lang.Integer.parseInt(this.getParameter("style"));  }catch (Exception e)  {}
String temp_color=this.getParameter("color");
if (temp_color==null){temp_color="000000";}
// The color is read as hex RGB and stays black when absent or unparsable.
try{color=new Color(Integer.parseInt(temp_color,16));}catch (Exception e) {}
        try{f_size =java.lang.Integer.parseInt(this.getParameter("f_size"));  }catch (Exception e)  {}
        try{f_style =java.lang.Integer.parseInt(this.getParameter("f_style"));  }catch (Exception e)  {}
String my_font=this.getParameter("font");
if (my_font==null){my_font="Helvetica";}
String temp_f_color=this.getParameter("f_color");
if (temp_f_color==null){temp_f_color="FFFFFF";}
try{f_color=new Color(Integer.parseInt(temp_f_color,16));}catch (Exception e) {f_color=Color.white;}
temp_f_color=this.getParameter("f_color2");
if (temp_f_color==null){temp_f_color="FFFFFF";}
try{f_color2=new Color(Integer.parseInt(temp_f_color,16));}catch (Exception e) {f_color2=Color.white;}
image_w =new int[num_buttons];
image_h =new int[num_buttons];
image_x =new int[num_buttons];
image_y =new int[num_buttons];
position_is=new int[num_buttons];
position_be=new int[num_buttons];
sourceimage=new Image[num_buttons];
link=new String[num_buttons];
label=new String[num_buttons];
frame =new String[num_buttons];
for (int i=0;i<num_buttons;i++){
        position_be[i] =1;
        position_is[i] =0;
 image_w[i]=0;
 image_h[i]=0;
 image_x[i]=0;
 image_y[i]=0;
label[i]=(this.getParameter("label "+java.lang.Integer.toString(i))) ;
 if  (label[i]==null){ label[i]="";}
 link[i]=(this.getParameter("link "+java.lang.Integer.toString(i))) ;
 if  (link[i]==null){ link[i]="";}
 String imagename=(this.getParameter("image "+java.lang.Integer.toString(i))) ;
 if  (imagename==null){imagename="";}
 frame[i]=(this.getParameter("frame "+java.lang.Integer.toString(i))) ;
 if  (frame[i]==null){ frame[i]="_top";}
   if (frame[i].equalsIgnoreCase("")){ frame[i]="_top";}
sourceimage[i]=this.getImage(this.getCodeBase(),imagename);
 // This blocks until the image is loaded, so the getWidth and getHeight calls below return real
 // sizes.
 loadimage(sourceimage[i],i);
 image_w[i]=sourceimage[i].getWidth(this);
 image_h[i]=sourceimage[i].getHeight(this);
  }
        button_x =new int[num_buttons];
        button_y =new int[num_buttons];
// direction 0 stacks the buttons vertically, anything else lays them out horizontally
if  (direction==0){
button_w=w-1;
// Integer division leaves leftover pixels unused. With h=100 and 3 buttons, each is 33 high and
// the last ends at 99.
button_h=h/num_buttons;
for (int i=0;i<num_buttons;i++){
button_x[i]=0;
button_y[i]=button_h*i;}
}
else{
button_h=h-1;
button_w=w/num_buttons;
for (int i=0;i<num_buttons;i++){
button_y[i]=0;
button_x[i]=button_w*i;}
}

// Border shades: index 0 is the base color, each further index is "degree" darker/lighter
int r=color.getRed();
int g=color.getGreen();
int b=color.getBlue();
b_clr_dark=new Color[border_width+1];
b_clr_dark[0]=color;
b_clr_light=new Color[border_width+1];
b_clr_light[0]=color;
for (int i=1;i<border_width+1;i++){
// Each channel is clamped to 0..255 because Color rejects values outside that range. For example,
// r=240, degree=20 and i=1 give a light red of 255.
b_clr_dark[i]=new Color(Math.max(0,r-i*degree),Math.max(0,g-i*degree),Math.max(0,b-i*degree));
b_clr_light[i]=new Color(Math.min(255,r+i*degree),Math.min(255,g+i*degree),Math.min(255,b+i*degree));
}
// Only font styles 1 (bold) and 2 (italic) pass through, and any other value becomes plain.
int font_style=Font.PLAIN;
if (f_style==1){font_style=Font.BOLD;}
else if (f_style==2){font_style=Font.ITALIC;}
font_x =new int[num_buttons];
font_y =new int[num_buttons];
font1 = new Font(my_font,font_style,f_size);
setFont(font1);
FontMetrics fm=this.getFontMetrics(font1);
for (int i=0;i<num_buttons;i++){
switch (position){
case 0:
image_x[i]=button_x[i]+(button_w-image_w[i])/2;
image_y[i]=button_y[i]+(button_h-image_h[i])/2;
// Position 0 centres the image and label. Position 1 puts the image at the left with the label
// after it, and 2 aligns both to the right.
font_x[i]=button_x[i]+(button_w-fm.stringWidth(label[i]))/2;
break;
case 1:
image_x[i]=button_x[i]+border_width+f_offset;
image_y[i]=button_y[i]+(button_h-image_h[i])/2;
font_x[i]=image_w[i]+button_x[i]+border_width+f_offset*2;
break;
case 2:
image_x[i]=button_x[i]+button_w-border_width-image_w[i]-f_offset;
image_y[i]=button_y[i]+(button_h-image_h[i])/2;
font_x[i]=button_x[i]+button_w-border_width+1-fm.stringWidth(label[i])-image_w[i]-f_offset*2;
break;
default:
break;
}
// The baseline sits a third of the font height below the button's middle.
font_y[i]=button_y[i]+(button_h/2+fm.getHeight()/3);
}
	}

public void paintFrame(Graphics g) {

// The buttons are only drawn when the page is loaded from a local file
if(prefex.startsWith("file")){
g.setFont(font1);
for (int i=0;i<num_buttons  ;i++  	){
// Only buttons whose wanted state (position_be) differs from their drawn state (position_is) are
// redrawn. Init sets 1 against 0, so the first paint draws every button raised.
if(position_be[i]!=position_is[i]){
position_is[i]=position_be[i];
// position 1 means raised and 0 means pressed. A pressed button draws its image and label
// shifted by one pixel, with the dark shade on the top and left edges.
g.setColor(color);
g.fillRect(button_x[i],button_y[i],button_w,button_h);
if (position_be[i]==1){
g.drawImage(sourceimage[i],image_x[i],image_y[i],color,this);
g.setColor(f_color);
g.drawString(label[i],font_x[i],font_y[i]);
}else{
g.drawImage(sourceimage[i],image_x[i]+1,image_y[i]+1,color,this);
g.setColor(f_color2);
g.drawString(label[i],font_x[i]+1,font_y[i]+1);
}
for (int i1=0;i1<border_width;i1++){
// Ring i1 uses shade index border_width-i1, so the outermost ring gets the strongest shade. With
// border_width=2 and degree=20, the outer ring is 40 off the base color and the inner ring is 20 off.
if (position_be[i]==0){g.setColor(b_clr_dark[border_width-i1]);}else{g.setColor(b_clr_light[border_width-i1]);}
g.drawLine(button_x[i]+i1,button_y[i]+i1,button_x[i]+button_w-i1,button_y[i]+i1);
g.drawLine(button_x[i]+i1,button_y[i]+i1,button_x[i]+i1,button_y[i]+button_h-i1);
if (position_be[i]==1){g.setColor(b_clr_dark[border_width-i1]);}else{g.setColor(b_clr_light[border_width-i1]);}
g.drawLine(button_x[i]+i1,button_y[i]+button_h-i1,button_x[i]+button_w-i1,button_y[i]+button_h-i1);
g.drawLine(button_x[i]+button_w-i1,button_y[i]+button_h-i1,button_x[i]+button_w-i1,button_y[i]+i1);
}
}else if (style==0){
if (i+1==mouse_in){
g.setColor(color);
g.setColor(f_color2);
g.drawString(label[i],font_x[i],font_y[i]);
}else{
g.setColor(color);
g.setColor(f_color);
g.drawString(label[i],font_x[i],font_y[i]);
}
}

}
return;
}
font1 = new Font("Helvetica",0,10);
g.setFont(font1);
g.setColor(Color.blue);
g.fillRect(0,0,w,h);
g.setColor(Color.white);
g.drawString("You have the Unregistered",0,10);
g.drawString("Button.class on your site.",0,20);
g.drawString("You need the registered version",0,30);
g.drawString("for it to work on the internet.",0,40);
}

void loadimage(Image img, int btn) {
	MediaTracker mt = new MediaTracker(this);
	mt.addImage(img, 0);

	//
	// Wait for image to load.
	//
	try {
	    mt.waitForID(0);
	   }  catch ( InterruptedException e) {}

}
public boolean mouseDown(Event evt, int x, int y) {
for (int i=0;i<num_buttons;i++){
if (x>=button_x[i] && x<button_x[i]+button_w &&
y>=button_y[i] && y<button_y[i]+button_h){
// down=1 stops hover from moving the pressed state in style 1 until the mouse is released.
down=1;
for(int i1=0;i1<num_buttons;i1++){position_be[i1]=1;}
position_be[i]=0;
break;
}
}

repaint();
return true;
}

public boolean mouseUp(Event evt, int x, int y) {
int i=0;

 while(i<num_buttons){

if (x>=button_x[i] && x<button_x[i]+button_w &&
y>=button_y[i] && y<button_y[i]+button_h){

down=0;
 // In style 0 releasing the mouse raises every button. In style 1 the pressed one stays down.
 if (style==0){
for(int i1=0;i1<num_buttons;i1++){position_be[i1]=1;}
}
  if(link[i].equalsIgnoreCase("")==false){
  if (frame[i].equalsIgnoreCase("")){
  try {
         URL base_url = getDocumentBase();
         // The link is resolved relative to the document base, and an empty link opens nothing.
         URL link_to = new URL(base_url, link[i] );
            getAppletContext().showDocument(link_to);
                    } catch ( MalformedURLException ex ) { }
  }else{try {
         URL base_url = getDocumentBase();
         URL link_to = new URL(base_url, link[i] );
            getAppletContext().showDocument(link_to,frame[i]);
                    } catch ( MalformedURLException ex ) {    }
  }}
break;
}else{i++;}

}
repaint();

return true;
}



public boolean mouseMove(Event evt, int x, int y) {
int i=0;

while(i<num_buttons){
if (x>=button_x[i] && x<button_x[i]+button_w &&
y>=button_y[i] && y<button_y[i]+button_h){

// mouse_in is the hovered button number plus one, 0 means none
mouse_in=i+1;
// In style 1 hovering presses the button under the mouse, but only while no click is held.
if (style==1 & down==0){
for(int i1=0;i1<num_buttons;i1++){position_be[i1]=1;}
position_be[i]=0;
}
break;
}else{i++;}
}
repaint();
return true;
}
public boolean mouseExit(Event evt, int x, int y) {
for(int i1=0;i1<num_buttons;i1++){position_be[i1]=1;}
down=0;mouse_in=0;
  repaint();
return true;
}

/**
 * Paints the image.
 */
public void update( Graphics g ) {
  Dimension d = size();

 // The offscreen buffer is rebuilt when the applet size changes.
 if (offGraphics == null || d.width != offDimension.width || d.height != offDimension.height){
    offDimension = d;
    offImage = createImage(d.width, d.height );

    // Create the offscreen graphics context.
    offGraphics = offImage.getGraphics();
    offGraphics.setColor(color);
     offGraphics.fillRect(0, 0, w, h);
    // Every button is marked as not drawn, so the new buffer gets them all.
    for (int i=0;i<num_buttons;i++){position_is[i]=1-position_be[i];}


 }
 paintFrame(offGraphics);
  g.drawImage(offImage,0,0,null);


}

public void start(){
if (animationThread ==null){
 animationThread=new Thread(this);
 animationThread.start();
 animationThread.setPriority(Thread.MAX_PRIORITY);
 }

}

// The host calls stop() when the page is left: run() then ends, and a later start() makes a new thread.
public void stop(){
animationThread=null;
}

 public void run(){
// The loop repaints every 400 ms until stop() clears animationThread or start() replaces it.
while (animationThread==Thread.currentThread()){
try{Thread.sleep(400);}catch(InterruptedException e){};//wait for 400 ms
repaint();// this will call update
}
}

public void paint(Graphics g){
if(offImage!=null){g.drawImage(offImage,0,0,null);}
}
}
