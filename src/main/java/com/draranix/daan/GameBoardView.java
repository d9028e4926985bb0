/*
 * Draws and animates a scrolling board game on a SurfaceView: a figure fixed at the screen centre
 * walks a randomly laid path of tiles by moving the board under it, stopping at ten subject tiles,
 * and each stop opens an AnswerActivity. The constructor picks sizes from the tile image
 * resolution, then setupBoard lays out the board and loadImages loads the sprites. The surface
 * callbacks start and stop a render thread whose run loop both advances and draws the game on
 * every pass. Progress is a phase number: 1 rolls the dice, playMove moves to 2 to show the
 * result, and the loop itself moves to 3 to walk, to 4 to announce the subject, then back to 1.
 * The path arrays, the board grid and the counters are shared between setupBoard, the loop and the
 * package-level methods.
 */
package com.draranix.daan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Random;

public final class GameBoardView extends SurfaceView implements SurfaceHolder.Callback, Runnable
{
    /**
     * Minimum time between walking animation frames, so each of the three frames per direction
     * lasts just over 250 ms.
     */
    private static final int BG_STEP_UPDATE_FRAME_INTERVAL_MS = 250;
    /**
     * Minimum time between faces of the rolling dice; diceFrameTime records each change, and phase
     * 2 also measures its delay from it.
     */
    private static final int DICE_ANIM_UPDATE_FRAME_INTERVAL_MS = 50;
    private static final int GO_TO_POPUP_DELAY_MS = 600;
    private static final int POPUP_MIN_DELAY_MS = 1000;
    /**
     * 1600 ms: how long the subject bubble stays in phase 4 before the popup and the answer screen
     * open.
     */
    private static final int GO_TO_POPUP_TOTAL_DELAY_MS = GO_TO_POPUP_DELAY_MS + POPUP_MIN_DELAY_MS;
	/**
	 * After 400 ms of phase 4, the start bubble is added next to the subject bubble.
	 */
	private static final int SHOW_START_ICON_POPUP_DELAY_MS = 400;
    /**
     * Indexed by face value minus one, so a dice result of 4 draws dice4.
     */
    private static final int[] IDS_DICE = {
    	R.drawable.dice1, R.drawable.dice2, R.drawable.dice3, R.drawable.dice4,
        R.drawable.dice5, R.drawable.dice6,
    };
    
    /**
     * Used as the left offset of the speech bubbles.
     */
    private static final int paddingInSpeech = 10; // both in X & Y axis.

    // Sizes, scaled to the resolution of the tile images.
    int countTextSize = 40;
    int subjectTextSize = 25;
    int personTextureWidth = 150;
    int personTextureHeight = 208;
    int tileWidth = 100;
    int tileHeight = 100;
    int diceTextureWidth = 72;
    int diceTextureHeight = 68;
    /**
     * Board scroll per frame while walking; a tile takes tileWidth / pixelsPerMove frames, rounded
     * up, which is 20 at the default 100 and 5.
     */
    int pixelsPerMove = 5;
    
    private final MyMapView mapView;
    private Paint paint = null;
    
    private SurfaceHolder holder = null;
    private Thread renderThread = null;
    private Canvas canvas = null;
    /**
     * Cells hold -1 for no tile, 0 to 9 for an index into tileBitmaps, or 10 for the start tile;
     * the path starts at cell (50, 50), so it has room to turn any way.
     */
    private int[][] boardGrid;
        
    /**
     * Volatile because the surface callbacks set it while the render thread's loop reads it.
     */
    private volatile boolean running = false;

    // Path of the board: direction and length of each segment, and the dice result for each subject.
    private int[] directions;
    private int[] segmentLengths;
    /**
     * diceSteps[k] is both the dice value shown for subject k and the number of tiles from the
     * previous subject (or the start) to subject k, so the walk and the board layout agree.
     */
    private int[] diceSteps;

    // Tile image resources of the current level, and their bitmaps.
    private int[] tileIds;
    /**
     * Holds 11 bitmaps in the same order as tileIds after shuffling; index 10 stays the start
     * image because the shuffle never touches the last entry.
     */
    private Bitmap[] tileBitmaps;

    /**
     * 1 standing with a rolling dice, 2 showing the dice result, 3 walking, 4 arrived at a
     * subject.
     */
    int phase;
    /**
     * Subjects reached so far, 0 to 10; while walking it is the index of the subject being walked
     * to, and after an arrival curSubId - 1 is the one just reached.
     */
    int curSubId = 0;
    /**
     * Tiles finished in the current path segment, compared with segmentLengths[curSubDIndex].
     */
    private int currentSubStepCount = 0;
    /**
     * Index of the current segment into directions and segmentLengths.
     */
    private int curSubDIndex = 0;
    /**
     * Tiles finished since leaving the last subject, compared with diceSteps[curSubId].
     */
    int curSubStep = 0;
    /**
     * Pixels already scrolled into the tile being crossed, from 0 up to just below tileWidth.
     */
    int movedPixels = 0;

    /**
     * Last time the walking frame changed; setPhase zeroes it, so the first walking frame switches
     * at once.
     */
    private long personFrameTime = 0;
    private long diceFrameTime = 0;
	/**
	 * When phase 4 began; both bubble delays in phase 4 are measured from it.
	 */
	private long startShownTime = 0;

    private int personFrame = 0;
    private int curDiceFrame = 0;

    /**
     * The first index is the direction code used in directions (0 left, 1 right, 2 up, 3 down),
     * the second is the animation frame.
     */
    private Bitmap[][] personBitmapsByDirection;
    private Bitmap[] diceBitmaps;
    private Bitmap goIcon;
    private Bitmap startIcon;
    private Bitmap numberIcon;
    private Bitmap classIcon;
    private Bitmap standSprite;
    private Bitmap smileSprite;
    private Bitmap bgBitmap;
    private RectF bgRect;
    
    private int pixelsPerStep;
    private int centerTileX;
    private int centerTileY;
    /**
     * Screen position of grid cell (0, 0); walking shifts it, which scrolls every tile at once.
     */
    private int startBoardX = 0;
    private int startBoardY = 0;
    
    private int personX;
    private int personY;
    private int diceX;
    private int diceY;
    private int startIconX;
    private int startIconY;
    private int numberX;
    private int numberY;
    private int countX;
    private int countY;
    private int subjectX;
    private int subjectY;
    
    /**
     * Cursor used only while setupBoard lays out the path.
     */
    private int curBoardX = 50;
    private int curBoardY = 50;

    /**
     * Needs mapView.level set beforehand as well, since setupBoard picks the tile set from it
     * once, here.
     */
    public GameBoardView(MyMapView mapView, Context context){
        super(context);
        this.mapView = mapView;
        boardGrid = new int[101][101];
        renderThread = null;
        holder = null;
        canvas = null;
        running = false;
        curSubId = 0;
        currentSubStepCount = 0;
        curSubDIndex = 0;
        curSubStep = 0;
        movedPixels = 0;
        personFrameTime = 0;
        diceFrameTime = 0;
        startShownTime = 0;
        personFrame = 0;
        curDiceFrame = 0;
        personBitmapsByDirection = new Bitmap[4][3];
        diceBitmaps = new Bitmap[6];
        
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);

        // Pick the sizes matching the resolution of the tile images.
        int width = BitmapFactory.decodeResource(getResources(), R.drawable.choose_00).getWidth();
        // The width of a sample tile image chooses the size set: 50 and 100 use fixed tables, and
        // any other width scales from it. Width 64 gives text sizes 25 and 16 and 6 pixels a
        // frame, and the sprite sizes are read from down1 and dice1.
        if (width == 50) {
            countTextSize = 20;
            subjectTextSize = 12;
            personTextureWidth = 75;
            personTextureHeight = 104;
            tileWidth = 50;
            tileHeight = 50;
            diceTextureWidth = 36;
            diceTextureHeight = 34;
            pixelsPerMove = 2;
        } else if (width == 100) {
            countTextSize = 40;
            subjectTextSize = 25;
            personTextureWidth = 150;
            personTextureHeight = 208;
            tileWidth = 100;
            tileHeight = 100;
            diceTextureWidth = 72;
            diceTextureHeight = 68;
            pixelsPerMove = 5;
        } else {
            countTextSize = (int) (width / 2.5);
            subjectTextSize = width / 4;
            personTextureWidth = BitmapFactory.decodeResource(getResources(), R.drawable.down1).getWidth();
            personTextureHeight = BitmapFactory.decodeResource(getResources(), R.drawable.down1).getHeight();
            tileWidth = width;
            tileHeight = width;
            diceTextureWidth = BitmapFactory.decodeResource(getResources(), R.drawable.dice1).getWidth();
            diceTextureHeight = BitmapFactory.decodeResource(getResources(), R.drawable.dice1).getHeight();
            pixelsPerMove = width / 10;
        }
        // This must follow the size selection. setupBoard places the board using tileWidth and
        // tileHeight, and loadImages places the sprites using the texture sizes. Both also read
        // mapView.playWidth and mapView.playHeight, which must already be set.
        setupBoard();
        loadImages();

        // Registering the callback makes surfaceCreated start the render thread once the surface
        // exists.
        holder = getHolder();
        holder.addCallback(this);
        setFocusable(true);
    }
    
    /**
     * Builds a fresh board: picks the level's tile set and one of ten path layouts at random,
     * shuffles both, then walks the path from (50, 50), writing a tile index into each cell it
     * passes.
     */
    private void setupBoard(){
    	bgRect = new RectF(0f, 0f, mapView.playWidth, mapView.playHeight);
    	bgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg);
        // Only rows and columns 0 to 99 are cleared, the same range that the render loop draws.
        for (int i = 0; i < 100; i++){
            for (int j = 0; j < 100; j++){
                boardGrid[i][j] = -1;
            }
        }
        /* Set the values of start locations */
        centerTileX = (mapView.playWidth - tileWidth) / 2;
        centerTileY = (mapView.playHeight - tileHeight) / 2;
        // Grid cell (x, y) is drawn at startBoardX + tileWidth * x, so cell 50, where the path
        // starts, lands on centerTileX. With playWidth 800 and tileWidth 100, centerTileX is 350 and
        // startBoardX is -4650, so cell 50 sits at -4650 + 5000 = 350.
        startBoardX = centerTileX - tileWidth * 50;
        startBoardY = centerTileY - tileHeight * 50;
        
        // Each level lists eleven tile images: ten subject tiles followed by choose_00 for the
        // start; the order of the first ten is shuffled later.
        switch (mapView.level){
        case 0:
        	tileIds = new int[]{
        		R.drawable.choose_01,R.drawable.choose_02,R.drawable.choose_03,R.drawable.choose_04,R.drawable.choose_05,R.drawable.choose_06,R.drawable.choose_07,R.drawable.choose_08,R.drawable.choose_09,R.drawable.choose_10,R.drawable.choose_00,
        	};
            break;
        case 1:
        	tileIds = new int[]{
        		R.drawable.choose_03,R.drawable.choose_04,R.drawable.choose_11,R.drawable.choose_05,R.drawable.choose_06,R.drawable.choose_12,R.drawable.choose_13,R.drawable.choose_10,R.drawable.choose_14,R.drawable.choose_15,R.drawable.choose_00,
        	};
            break;
        case 2:
        	tileIds = new int[]{
        		R.drawable.choose_03,R.drawable.choose_04,R.drawable.choose_16,R.drawable.choose_17,R.drawable.choose_05,R.drawable.choose_06,R.drawable.choose_12,R.drawable.choose_10,R.drawable.choose_18,R.drawable.choose_19,R.drawable.choose_00,
        	};
        	break;
        case 3:
            tileIds = new int[]{
    		    R.drawable.choose_03,R.drawable.choose_20,R.drawable.choose_21,R.drawable.choose_17,R.drawable.choose_22,R.drawable.choose_16,R.drawable.choose_12,R.drawable.choose_23,R.drawable.choose_10,R.drawable.choose_19,R.drawable.choose_00,
            };
            break;
        case 4:
            tileIds = new int[]{
         		R.drawable.choose_24,R.drawable.choose_25,R.drawable.choose_26,R.drawable.choose_27,R.drawable.choose_12,R.drawable.choose_17,R.drawable.choose_28,R.drawable.choose_23,R.drawable.choose_10,R.drawable.choose_19,R.drawable.choose_00,
            };
            break;
        case 5:
            tileIds = new int[]{
            	R.drawable.choose_29,R.drawable.choose_30,R.drawable.choose_31,R.drawable.choose_32,R.drawable.choose_33,R.drawable.choose_34,R.drawable.choose_35,R.drawable.choose_28,R.drawable.choose_23,R.drawable.choose_19,R.drawable.choose_00,
            };
            break;
        case 6:
            tileIds = new int[]{
       		    R.drawable.choose_29,R.drawable.choose_36,R.drawable.choose_37,R.drawable.choose_38,R.drawable.choose_39,R.drawable.choose_40,R.drawable.choose_41,R.drawable.choose_28,R.drawable.choose_23,R.drawable.choose_19,R.drawable.choose_00,
            };
            break;
        case 7:
        	tileIds = new int[]{
    		    R.drawable.choose_29,R.drawable.choose_42,R.drawable.choose_43,R.drawable.choose_36,R.drawable.choose_44,R.drawable.choose_40,R.drawable.choose_45,R.drawable.choose_28,R.drawable.choose_23,R.drawable.choose_19,R.drawable.choose_00,
            };
            break;
        case 8:
        	tileIds = new int[]{
    		    R.drawable.choose_18,R.drawable.choose_20,R.drawable.choose_21,R.drawable.choose_04,R.drawable.choose_46,R.drawable.choose_47,R.drawable.choose_17,R.drawable.choose_30,R.drawable.choose_48,R.drawable.choose_26,R.drawable.choose_00,
        	};
            break;
        case 9:
        	tileIds = new int[]{
        		R.drawable.choose_04,R.drawable.choose_16,R.drawable.choose_17,R.drawable.choose_18,R.drawable.choose_23,R.drawable.choose_27,R.drawable.choose_30,R.drawable.choose_36,R.drawable.choose_41,R.drawable.choose_44,R.drawable.choose_00,
        	};
            break;
        }

        // Pick one of the board layouts at random.
        switch (randomIndex()){
        case 0:
        	directions = new int[]{0,3,1,3,0,3,1,2,0,2,1,2,1,2,0};
        	segmentLengths = new int[]{2,3,3,2,3,2,8,3,2,2,1,2,1,2,3};
        	diceSteps = new int[]{1,2,3,4,5,6,3,4,5,6};
            break;
        case 1:
        	directions = new int[]{1,3,0,3,1,2,1,2,0,2,0,3,0,3};
        	segmentLengths = new int[]{3,2,3,2,5,2,1,4,2,1,7,2,1,4};
        	diceSteps = new int[]{1,2,3,4,5,6,3,4,5,6};
            break;
        case 2:
        	directions = new int[]{1,2,0,2,1,3,0,3,0,3,1,2,1,3};
        	segmentLengths = new int[]{1,2,1,2,4,3,1,3,3,3,6,8,2,1};
        	diceSteps = new int[]{4,1,5,3,3,6,3,6,4,5};
            break;
        case 3:
        	directions = new int[]{3,1,2,1,3,1,3,0,3,0,2,0,3,1,2};
        	segmentLengths = new int[]{1,2,2,2,1,5,2,2,2,3,1,3,3,8,2};
        	diceSteps = new int[]{4,6,6,5,2,5,3,3,4,1};
            break;
        case 4:
        	directions = new int[]{1,3,0,3,0,2,1,2,1,2,1,3,1,3,0};
        	segmentLengths = new int[]{3,2,2,2,4,3,1,4,2,1,3,1,2,7,2};
        	diceSteps = new int[]{2,4,1,5,3,6,3,5,6,4};
            break;
        case 5:
        	directions = new int[]{0,3,1,2,1,3,0,3,1,2,1,2,0,2,1,2};
        	segmentLengths = new int[]{1,5,2,3,2,4,1,3,3,2,2,3,2,2,1,3};
        	diceSteps = new int[]{3,5,4,1,4,5,6,3,2,6};
            break;
        case 6:
        	directions = new int[]{0,2,1,3,0,2,1,3};
        	segmentLengths = new int[]{1,2,4,4,6,6,8,8};
        	diceSteps = new int[]{5,1,3,6,5,4,2,6,3,4};
            break;
        case 7:
        	directions = new int[]{3,1,2,1,3,0,3,1,3,0,2,1,3,0};
        	segmentLengths = new int[]{1,2,1,4,3,2,2,2,2,8,4,4,2,2};
        	diceSteps = new int[]{6,2,4,5,3,4,3,5,1,6};
            break;
        case 8:
        	directions = new int[]{1,3,0,3,1,3,0};
        	segmentLengths = new int[]{8,2,6,3,8,2,8};
        	diceSteps = new int[]{1,2,3,4,5,6,2,3,5,6};
            break;
        case 9:
        	directions = new int[]{3,1,2,1,3,0,2,0,3};
        	segmentLengths = new int[]{8,3,8,6,4,2,1,2,4};
        	diceSteps = new int[]{1,2,3,4,5,6,2,4,5,6};
            break;
        }
        
        // Shuffling before the path is laid means the subject positions follow the shuffled dice
        // order.
        shuffleSteps();

        // Initialize Board
        curBoardX = 50; curBoardY = 50;
        int n = directions.length;
        // The start tile shows the last image (choose_00).
        boardGrid[curBoardX][curBoardY] = 10;
        
        // walkSteps counts tiles since the last subject tile; subId is the next subject to place.
        int walkSteps = 0;
        int subId = 0;
        for (int segment = 0; segment < n; segment++){
            for (int i = 1; i <= segmentLengths[segment]; i++){
            	walkSteps++;
                switch (directions[segment]) {
                case 0: // left
                    curBoardX--;
                    break;
                case 1: // right
                    curBoardX++;
                    break;
                case 2: // up
                    curBoardY--;
                    break;
                case 3: // down
                    curBoardY++;
                    break;
                }
                // With dice results 2, 1, …, the second tile becomes subject 0 and the third
                // subject 1. The other tiles get a random image from the same ten, which is a
                // valid tileBitmaps index but never the start image 10.
                if (walkSteps == diceSteps[subId]){
                    boardGrid[curBoardX][curBoardY] = subId;
                    walkSteps = 0;
                    ++subId;
                }else{
                	boardGrid[curBoardX][curBoardY] = randomIndex();
                }
            }
        }
    }
    
    // A tap or a shake stops the rolling dice and shows its result; the walk follows by itself.
    final void playMove(){
        setPhase(2);
    }

    // Per-move counters only: the board and the shuffled dice stay.
    final void resetMoveCounters(){
        curSubStep = 0;
        movedPixels = 0;
    }

    final void resetPersonFrame(){
        personFrame = 0;
    }

    /**
     * Zeroing personFrameTime makes the walking animation advance on the first frame after the
     * change.
     */
    final void setPhase(int newPhase){
        phase = newPhase;
        personFrameTime = 0;
    }
    
    // Moves the board opposite to the walking direction.
    private void setWalkDirection(int direction, int distance){
        // Walking right by 5 pixels lowers startBoardX by 5, so the tiles slide left past the
        // fixed figure.
        switch (direction) {
        case 0: // left
            startBoardX += distance;
            break;
        case 1: // right
            startBoardX -= distance;
            break;
        case 2: // up
            startBoardY += distance;
            break;
        case 3: // down
            startBoardY -= distance;
            break;
        }
    }
    
    // Shuffles the dice results and the subject tiles, then loads the tile bitmaps.
    private void shuffleSteps(){
    	int n = diceSteps.length;
    	Random rand = new Random();
        // Backward shuffle: each pass picks k from 0 to i - 1 and swaps it into position i - 1. n
        // keeps the value 10 after this loop, so the next loop shuffles only tileIds[0..9].
        for (int i = n ; i > 0 ; --i){
        	int k = rand.nextInt(i);
        	int t = diceSteps[i - 1];
			diceSteps[i - 1] = diceSteps[k];
			diceSteps[k] = t;
        }
        for (; n > 0 ; --n){
        	int k = rand.nextInt(n);
        	int t = tileIds[n - 1];
        	tileIds[n - 1] = tileIds[k];
        	tileIds[k] = t;
        }
        // Decoding after the shuffle keeps tileBitmaps[k] matching tileIds[k], which
        // getSubjectName reads.
        tileBitmaps = new Bitmap[11];
        for (int i = 0 ; i < 11 ; ++i){
        	tileBitmaps[i] = BitmapFactory.decodeResource(getResources(), tileIds[i]);
        }
    }
    
    /**
     * Returns 0 to 9; used both to choose a layout and as a filler tile index.
     */
    private static int randomIndex(){
        return new Random().nextInt(10);
    }
    
    /**
     * Besides loading the sprites and fixing their screen positions, this resets the subject and
     * segment counters and starts in phase 1.
     */
    private void loadImages(){
        // paint for text rendering:
        paint.setColor(0xFF000000);
        curSubId = 0;
        curSubDIndex = 0;
        currentSubStepCount = 0;
        phase = 1;
        
        int personFrameIds[][] = {
        		{R.drawable.left1, R.drawable.left2, R.drawable.left3},
        		{R.drawable.right1, R.drawable.right2, R.drawable.right3},
        		{R.drawable.up1, R.drawable.up2, R.drawable.up3},
        		{R.drawable.down1, R.drawable.down2, R.drawable.down3},
        }; 
        for (int i = 0; i < 4; i++)// direction
            for (int j = 0; j < 3; j++) // animation frame
            	personBitmapsByDirection[i][j] =  BitmapFactory.decodeResource(getResources(), personFrameIds[i][j]);
        // The figure is centred horizontally, with its bottom at the vertical centre of the play
        // area, and the dice sits 10 pixels above its head. With playHeight 600 and texture height
        // 208, personY is 92 and diceY is 92 - 68 - 10 = 14.
        personX = mapView.playWidth / 2 - personTextureWidth / 2;
        personY = mapView.playHeight / 2 - personTextureHeight;
        diceX = (mapView.playWidth - diceTextureWidth) / 2;
        diceY = personY - diceTextureHeight - 10;
        startIconX = paddingInSpeech;
        startIconY = personY + personTextureHeight / 5; 
        // The number bubble sits to the right of the figure, starting halfway down it.
        numberX = personX + personTextureWidth;
        numberY = personY + personTextureHeight / 2;
        for(int i = 0; i < 6; ++i){
        	diceBitmaps[i]=BitmapFactory.decodeResource(getResources(), IDS_DICE[i]);
        }
        goIcon = BitmapFactory.decodeResource(getResources(), R.drawable.speak_go);
        startIcon = BitmapFactory.decodeResource(getResources(), R.drawable.speak_start);
        numberIcon = BitmapFactory.decodeResource(getResources(), R.drawable.speak_number);
        classIcon = BitmapFactory.decodeResource(getResources(), R.drawable.speak_class);
        standSprite = BitmapFactory.decodeResource(getResources(), R.drawable.down1);
        smileSprite = BitmapFactory.decodeResource(getResources(), R.drawable.smile);

        // counter的相对位置
        countX = numberX + numberIcon.getWidth() / 2 - (((int)paint.measureText("6点")) + 1) / 2;
        countY = numberY + (numberIcon.getHeight() - countTextSize)/2 + countTextSize*2/3;
        
        // 主题的相对位置
        subjectX = startIconX + 30;
        subjectY = startIconY + subjectTextSize*3/2;
    }
    

    /**
     * Reads the tile image of the subject just reached (index curSubId - 1, so it is valid only
     * after an arrival has raised curSubId) and returns its display name. As a side effect it
     * stores that subject's code in mapView.name, which the answer screen intent later reads; the
     * default case leaves mapView.name unchanged.
     */
    private String getSubjectName(){
        String subjectName;
    	switch(tileIds[curSubId - 1]){
        case R.drawable.choose_01: subjectName = "动物"; mapView.name="1"; break;
        case R.drawable.choose_02: subjectName = "植物"; mapView.name="2"; break;
        case R.drawable.choose_03: subjectName = "语文"; mapView.name="3"; break;
        case R.drawable.choose_04: subjectName = "数学"; mapView.name="4"; break;
        case R.drawable.choose_05: subjectName = "音乐"; mapView.name="5"; break;
        case R.drawable.choose_06: subjectName = "美术"; mapView.name="6"; break;
        case R.drawable.choose_07: subjectName = "家庭"; mapView.name="7"; break;
        case R.drawable.choose_08: subjectName = "英语"; mapView.name="8"; break;
        case R.drawable.choose_09: subjectName = "交通"; mapView.name="9"; break;
        case R.drawable.choose_10: subjectName = "动漫"; mapView.name="10"; break;
           
        case R.drawable.choose_11: subjectName = "自然"; mapView.name="11"; break;
        case R.drawable.choose_12: subjectName = "体育"; mapView.name="12"; break;
        case R.drawable.choose_13: subjectName = "健康"; mapView.name="13"; break;
        case R.drawable.choose_14: subjectName = "电脑"; mapView.name="14"; break;
        case R.drawable.choose_15: subjectName = "环境"; mapView.name="15"; break;
        case R.drawable.choose_16: subjectName = "地理"; mapView.name="16"; break;
        case R.drawable.choose_17: subjectName = "历史"; mapView.name="17"; break;
        case R.drawable.choose_18: subjectName = "天文"; mapView.name="18"; break;
        case R.drawable.choose_19: subjectName = "娱乐"; mapView.name="19"; break;
        case R.drawable.choose_20: subjectName = "物理"; mapView.name="20"; break;
        case R.drawable.choose_21: subjectName = "化学"; mapView.name="21"; break;
        case R.drawable.choose_22: subjectName = "两性"; mapView.name="22"; break;
        case R.drawable.choose_23: subjectName = "时事"; mapView.name="23"; break;
        case R.drawable.choose_24: subjectName = "电影"; mapView.name="24"; break;
        case R.drawable.choose_25: subjectName = "心理"; mapView.name="25"; break;
        case R.drawable.choose_26: subjectName = "社科"; mapView.name="26"; break;
        case R.drawable.choose_27: subjectName = "文化"; mapView.name="27"; break;
        case R.drawable.choose_28: subjectName = "旅游"; mapView.name="28"; break;
        case R.drawable.choose_29: subjectName = "经贸"; mapView.name="29"; break;
        case R.drawable.choose_30: subjectName = "哲学"; mapView.name="30"; break;
        case R.drawable.choose_31: subjectName = "建筑"; mapView.name="31"; break;
        case R.drawable.choose_32: subjectName = "摄影"; mapView.name="32"; break;
        case R.drawable.choose_33: subjectName = "美食"; mapView.name="33"; break;
        case R.drawable.choose_34: subjectName = "家装"; mapView.name="34"; break;
        case R.drawable.choose_35: subjectName = "汽车"; mapView.name="35"; break;
        case R.drawable.choose_36: subjectName = "法律"; mapView.name="36"; break;
        case R.drawable.choose_37: subjectName = "民俗"; mapView.name="37"; break;
        case R.drawable.choose_38: subjectName = "西医"; mapView.name="38"; break;
        case R.drawable.choose_39: subjectName = "园林"; mapView.name="39"; break;
        case R.drawable.choose_40: subjectName = "宗教"; mapView.name="40"; break;
        case R.drawable.choose_41: subjectName = "政治"; mapView.name="41"; break;
        case R.drawable.choose_42: subjectName = "中医"; mapView.name="42"; break;
        case R.drawable.choose_43: subjectName = "养生"; mapView.name="43"; break;
        case R.drawable.choose_44: subjectName = "军事"; mapView.name="44"; break;
        case R.drawable.choose_45: subjectName = "农业"; mapView.name="47"; break;
        case R.drawable.choose_46: subjectName = "生物"; mapView.name="48"; break;
        case R.drawable.choose_47: subjectName = "文学"; mapView.name="45"; break;
        case R.drawable.choose_48: subjectName = "媒体"; mapView.name="46"; break;
        default: subjectName = "其他";
        }
        return subjectName;
    }
    
    /**
     * Render loop on its own thread: each pass locks the canvas under the holder's lock, advances
     * the walk in phase 3, draws the background, tiles, figure, dice and bubbles, runs the timed
     * phase changes, then posts the frame. There is no frame sleep, so all animation is paced by
     * time checks, not by the frame count.
     */
    @Override
    public final void run() {
        while (running) {
        	synchronized (holder) {
                canvas = holder.lockCanvas();
                if (canvas != null) {
                	// While app is not playing, nothing is drawn or advanced, but the canvas is
                	// still locked and posted.
                	if (mapView.app.isActive()) {
                		if (phase == 3){ // person walking phase:
                    		// The arrival check comes before moving, so the pass after the last
                    		// tile is finished triggers phase 4; curSubStep restarts at 0 for the
                    		// next leg.
                    		if (curSubStep == diceSteps[curSubId]) { // reached the subject tile
                    			curSubStep = 0;
                    			++curSubId;
                        		setPhase(4);
                        		startShownTime = System.currentTimeMillis();
                    		} else if (movedPixels + pixelsPerMove >= tileWidth) { // finish the last part of a tile
                                if (movedPixels + pixelsPerMove == tileWidth) {
                                    pixelsPerStep = pixelsPerMove;
                                } else {
                                    pixelsPerStep = tileWidth - movedPixels;
                                }
                                movedPixels = 0;
                                setWalkDirection(directions[curSubDIndex], pixelsPerStep);
                                currentSubStepCount++;
                                curSubStep++;
                            } else {
                                // The segment advances only at the start of a tile, once all of
                                // its tiles are counted, so turns happen on tile boundaries.
                                if (currentSubStepCount == segmentLengths[curSubDIndex]) { // switch to the next segment
                                    ++curSubDIndex;
                                    currentSubStepCount = 0;
                                }
                                setWalkDirection(directions[curSubDIndex], pixelsPerMove);
                                movedPixels += pixelsPerMove;
                            }
                        }
                        
                		// Step.1 Draw the background.
                        Canvas cv = canvas;
                        Paint p = paint;
            			cv.drawBitmap(bgBitmap, null, bgRect, null);
                        
                        // Step.2 Draw the tile map.
                        for(int x=0; x < 100; ++x){
                        	for(int y=0; y < 100; ++y){
                        		if (boardGrid[x][y] != -1){
                        			final int tx = startBoardX + tileWidth * x;
                        			final int ty = startBoardY + tileHeight * y;
                        			cv.save();
                        			cv.clipRect(tx, ty, tileWidth + tx, tileHeight + ty);
                        			cv.drawBitmap(tileBitmaps[boardGrid[x][y]], tx, ty, p);
                        			cv.restore();
                        		}
                        	}
                        }
                        
                        // Step.3 Draw the person.
                        switch(phase){
                        case 1:
                            // person standing phase:
                            cv.drawBitmap(standSprite, personX, personY, p);
                            break;
                        case 2:
                            cv.drawBitmap(smileSprite, personX, personY, p);
                            break;
                        case 3:
                            // person walking phase:
                        	switch(directions[curSubDIndex]){
                        	case 0: cv.drawBitmap(personBitmapsByDirection[0][personFrame], personX, personY, p); break;
                        	case 1: cv.drawBitmap(personBitmapsByDirection[1][personFrame], personX, personY, p); break;
                        	case 2: cv.drawBitmap(personBitmapsByDirection[2][personFrame], personX, personY, p); break;
                        	case 3: cv.drawBitmap(personBitmapsByDirection[3][personFrame], personX, personY, p); break;
                        	}
                            
                            long currentTime = System.currentTimeMillis();
                            // Cycles frames 0, 1, 2 at most once per interval, wrapping back to 0.
                            if (currentTime - personFrameTime > BG_STEP_UPDATE_FRAME_INTERVAL_MS) {
                                ++personFrame;
                                personFrameTime = currentTime;
                                if (personFrame >= 3)
                                    personFrame = 0;
                            }
                            break;
                        case 4:
                            // person smiling phase:
                            cv.drawBitmap(smileSprite, personX, personY, p);
                            break;
                        }

                        // Step.4 Draw the rolling dice.
                        if (phase == 1) {
	                        cv.drawBitmap(diceBitmaps[curDiceFrame], diceX, diceY, p); 
	                        long currentTime = System.currentTimeMillis();
	                        if (currentTime - diceFrameTime > DICE_ANIM_UPDATE_FRAME_INTERVAL_MS) {
	                        	curDiceFrame++;
	                        	diceFrameTime = currentTime;
	                        	if (curDiceFrame >= 6) {
	                        		curDiceFrame = 0;
	                        	}
	                        }
                        }
                        
                        // Step.5 Draw the speech bubble.
                        if (phase == 1) {
                        	cv.drawBitmap(goIcon, startIconX, startIconY, p);
                        } else if (phase == 2) { // show the dice result
                        	// Shows the actual result for the current subject, not the last
                        	// animated face.
                        	cv.drawBitmap(diceBitmaps[diceSteps[curSubId] - 1], diceX, diceY, p);
        	                cv.drawBitmap(goIcon, startIconX, startIconY, p);
                            cv.drawBitmap(numberIcon, numberX, numberY, p);

                            int diceIndex = diceSteps[curSubId] - 1;
                            int tx = countX, ty = countY;
                            paint.setTextSize(countTextSize);
                            cv.drawText(String.valueOf(diceIndex + 1) + "点", tx, ty, paint);
                            
                            // Measured from the last rolling-dice frame, so the result shows for
                            // about one second before walking starts.
                            if (System.currentTimeMillis() - diceFrameTime > POPUP_MIN_DELAY_MS){
                            	setPhase(3);
                            }
                        } else if (phase == 4) { // arrived: show the subject, then open the questions.
                            cv.drawBitmap(classIcon, startIconX, startIconY, paint);
                            paint.setTextSize(subjectTextSize);
                            // getSubjectName runs on every frame here, so mapView.name is
                            // rewritten on every frame too.
                            cv.drawText(getSubjectName(), subjectX, subjectY, paint);
                            long currentTime = System.currentTimeMillis();
                            if (currentTime - startShownTime > SHOW_START_ICON_POPUP_DELAY_MS){
                            	cv.drawBitmap(startIcon, numberX, numberY, paint);
                            }
                            // This branch runs only after more than 1600 ms, which already exceeds
                            // the inner 800 ms test, so the popup call and the start of the answer
                            // screen happen on the same frame.
                            if (currentTime - startShownTime > GO_TO_POPUP_TOTAL_DELAY_MS){
	                            getSubjectName();
	                            MyMapView.onPopup();
                            	if (currentTime - startShownTime > 800L) {
	                            	phase = 1;
	                            	// This is cleared before starting the activity. While app
	                            	// reports not playing, the loop only locks and posts the
	                            	// canvas, so nothing is drawn or advanced. phase is set
	                            	// directly rather than through setPhase, so personFrameTime
	                            	// keeps its value.
	                            	mapView.app.setActive(false);
	                                Intent intent = new Intent(mapView, AnswerActivity.class);
	                                // The level is passed 1-based as a string; step is the number
	                                // of subjects reached, 1 to 10.
	                                intent.putExtra("level", Integer.toString(mapView.level + 1));
	                                intent.putExtra("subject", mapView.name);
	                                intent.putExtra("SubjectName", getSubjectName());
									intent.putExtra("step", curSubId);
	                                intent.putExtra("num", 5);
	                                mapView.startActivity(intent); 
	                                // After the tenth subject, the map screen is finished too.
	                                if (curSubId == 10) {
                             			mapView.finish();
	                             	}
                            	}
                            }
                        }
                	}
                    holder.unlockCanvasAndPost(canvas);
                }
        	}
        }
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        // running is set before the thread starts, so its loop runs from the first check.
        running = true;
        renderThread = new Thread(this);
        renderThread.start();
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        // The render thread exits after finishing its current frame, and this waits for it. A new
        // thread is started each time the surface is created.
        running = false;
        try {
            renderThread.join();
        } catch (InterruptedException e) {
            // Restores the interrupt flag that join cleared, so code further up the call chain can
            // still see it.
            Thread.currentThread().interrupt();
        }
    }
}
