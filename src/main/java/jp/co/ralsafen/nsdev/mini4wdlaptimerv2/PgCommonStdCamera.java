/*
 * Wraps Android's two camera APIs behind the nsdevCameraSupport interface and delivers preview
 * frames through EventsInfo. createCameraSupport returns Camera2 (camera2 API) when the requested
 * level and the device allow it, and Camera1 (legacy android.hardware.Camera) otherwise. Camera1
 * hands the raw preview byte array to previewFrameData. Camera2 reads YUV_420_888 images from an
 * ImageReader on a background HandlerThread, then sends either a full NV21 copy or one luma byte
 * per grid point, as PreviewFormatGetDataStyleInfo selects. For Camera2, the surfaces, the
 * ImageReader and the data-style info are expected before open(), because the capture session is
 * built inside the onOpened callback.
 */
package jp.co.ralsafen.nsdev.mini4wdlaptimerv2;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.OutputConfiguration;
import android.hardware.camera2.params.SessionConfiguration;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

//-----------------------------------------------------------------------------
//	カメラ汎用クラス（通常版）
//-----------------------------------------------------------------------------
public class PgCommonStdCamera
{
	//-----------------------------------------------------------------------------
	//	カメラ汎用クラスの生成
	//-----------------------------------------------------------------------------
	public nsdevCameraSupport createCameraSupport(Context context)
	{
		// The one-argument form asks for LOLLIPOP, so devices running M or later get Camera2 and
		// older ones get Camera1.
		return createCameraSupport(context, Build.VERSION_CODES.LOLLIPOP);
	}

	/**
	 * Picks the implementation from two checks. The caller's apiVersion must be at least LOLLIPOP
	 * (21), and the running device must be at least M (23). For example, apiVersion 21 on an API
	 * 22 device returns Camera1, and apiVersion 19 on an API 30 device also returns Camera1.
	 */
	public nsdevCameraSupport createCameraSupport(Context context, int apiVersion)
	{
		if (apiVersion >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
			return new Camera2(context, apiVersion);

		// Reached when either check fails; Camera1 takes no Context because it opens cameras
		// through the static Camera.open.
		return new Camera1();
	}

	//-----------------------------------------------------------------------------
	//	カメラサイズ情報クラスを設定
	//-----------------------------------------------------------------------------
	public static class Size
	{
		/**
		 * Both stay 0 when getCameraSize finds no open camera or no ImageReader, so callers can
		 * treat 0x0 as "no size yet".
		 */
		public int		width	= 0;
		public int		height	= 0;
	}

	//-----------------------------------------------------------------------------
	//	プレビューフォーマットのデータ取得スタイル情報クラス
	//-----------------------------------------------------------------------------
	public static class PreviewFormatGetDataStyleInfo
	{
		/**
		 * Read by Camera2's image listener on every frame, so a change takes effect on the next
		 * frame; Camera1 never reads this info.
		 */
		public int		iGetDataStyle;						//	データ取得スタイル CameraGetDataStyle クラス

		/**
		 * Camera2 divides the frame width and height by these counts to get the grid cell size; a
		 * zero count throws inside the listener's try block, and that frame is dropped.
		 */
		public int		iSplit_x;							//	イメージを分割する横幅数
		public int		iSplit_y;							//	イメージを分割する縦幅数

		/**
		 * Grid coordinates (column in x, row in y), not pixels; the listener maps each one to its
		 * cell's centre pixel. The Y_Point scan walks this list in order while its row number only
		 * grows, so it expects row-then-column ascending order, which PointYXComparetor gives.
		 */
		public ArrayList<Point>		pointAreaArrayList;		//	エリア座標保存リスト
		/**
		 * The same instance is passed with every frame to previewFrameData, and the listener
		 * rebuilds its pass-check list on the background thread whenever the frame size changes.
		 */
		public CameraFrameDataInfo	cameraFrameDataInfo;	//	現在表示しているカメラのフレームデータ

		public PreviewFormatGetDataStyleInfo()
		{
			// Defaults to full-frame NV21 output, so a caller that never changes the style gets
			// every pixel.
			iGetDataStyle		= PreviewFormatGetDataStyle.Style_NV21;

			// With the default 10x10 grid, a 640x480 frame gives 64x48 cells, and each cell centre
			// sits 32 pixels right and 24 pixels down from the cell's corner.
			iSplit_x			= 10;
			iSplit_y			= 10;

			pointAreaArrayList	= null;
			cameraFrameDataInfo	= new CameraFrameDataInfo();
		}
	};

	//-----------------------------------------------------------------------------
	//	プレビューフォーマットのデータ取得スタイルクラス
	//-----------------------------------------------------------------------------
	public static class PreviewFormatGetDataStyle
	{
		/**
		 * Selects the branch that copies the whole YUV image into one NV21-ordered array of
		 * width*height*3/2 bytes.
		 */
		public static final int	Style_NV21				= 0;			//	すべてのデータを取得する
		/**
		 * Selects the branch that returns only the luma byte at each grid point's centre, one byte
		 * per point in list order.
		 */
		public static final int	Style_Y_Point			= 1;			//  エリア毎のＹ情報
	}

	//-----------------------------------------------------------------------------
	//	カメラ汎用クラス継承クラス（カメラ１用）
	//-----------------------------------------------------------------------------
	public class Camera1 implements nsdevCameraSupport
	{
		/**
		 * Only ever set to null, so getSupportedPictureSizes on Camera1 returns null rather than a
		 * list.
		 */
		private List<NSDSize>	_pictureSizeList;

		private Camera			_mCamera;

		private NSDDataInfo		_dataInfo;

		private SurfaceView		_surfaceView;
		private SurfaceHolder	_surfaceHolder;
		private TextureView		_textureView;

		private EventsInfo		_eventsInfo;
		
		private Camera.PreviewCallback	_previewCallback;

		/**
		 * Records the last orientation that was actually applied; setDisplayOrientation updates it
		 * only while a camera is open.
		 */
		private int				iDisplayOrientation_degrees;

		/**
		 * Set to 16 in the constructor and returned unchanged by getSupportMinApiVersion.
		 */
		private int				_SupportMinApiVersion;

		/**
		 * Stays 1.0 for Camera1, so setCurrentZoom clamps any requested level above 1.0 down to
		 * 1.0.
		 */
		private float			_fZoom_Max;								//  最大ズーム値
		private float			_fCurrentZoomLevel;						//  カメラのズームを上げていく現在のズーム値

		//-----------------------------------------------------------------------------
		//	指定APIバージョンを取得
		//-----------------------------------------------------------------------------
		@Override public int getSupportMinApiVersion()
		{
			// Camera1 always reports 16 here, whatever level the factory was given.
			return _SupportMinApiVersion;
		}


		//-----------------------------------------------------------------------------
		//	コンストラクタ
		//-----------------------------------------------------------------------------
		public Camera1()
		{
			_mCamera					= null;
			_dataInfo					= null;

			_surfaceView				= null;
			_surfaceHolder				= null;
			_textureView				= null;

			_eventsInfo					= null;
			_previewCallback			= null;

			_pictureSizeList			= null;
			iDisplayOrientation_degrees	= 0;

			_SupportMinApiVersion		= 16;

			_fZoom_Max					= 1.0f;
			_fCurrentZoomLevel			= 1.0f;
		}

		//-----------------------------------------------------------------------------
		//	NSDDataInfo設定
		//-----------------------------------------------------------------------------
		@Override public void setDataInfo(NSDDataInfo info)
		{
			_dataInfo = info;
		}

		//-----------------------------------------------------------------------------
		//	SurfaceView設定
		//-----------------------------------------------------------------------------
		@Override public void setSurfaceView(SurfaceView view)
		{
			_surfaceView = view;
		}

		//-----------------------------------------------------------------------------
		//	SurfaceHolder設定
		//-----------------------------------------------------------------------------
		@Override public void setSurfaceHolder(SurfaceHolder holder)
		{
			_surfaceHolder = holder;
		}

		//-----------------------------------------------------------------------------
		//	TextureView設定
		//-----------------------------------------------------------------------------
		@Override public void setTextureView(TextureView view)
		{
			_textureView = view;
			// Hides the TextureView because Camera1 draws through the SurfaceHolder passed to
			// setPreviewDisplay; Camera2 does the reverse and hides the SurfaceView.
			view.setVisibility(View.GONE);
		}

		//-----------------------------------------------------------------------------
		//	SurfaceTexture設定
		//-----------------------------------------------------------------------------
		@Override public void setSurfaceTexture(SurfaceTexture texture)
		{
			// カメラ１に関しては何もしない
		}

		//-----------------------------------------------------------------------------
		//	EventsInfo設定
		//-----------------------------------------------------------------------------
		@Override public void setEventsInfo(EventsInfo info)
		{
			_eventsInfo = info;
		}

		//-----------------------------------------------------------------------------
		//	カメラを開く
		//-----------------------------------------------------------------------------
		@Override public nsdevCameraSupport open(int cameraId)
		{
			// Camera.open throws a RuntimeException when the camera cannot be opened, and open()
			// does not catch it, so that failure reaches the caller.
			_mCamera = Camera.open(cameraId);
			if (_mCamera != null)
			{
				// cameraOpened is only fired when a camera object was obtained, so a listener can
				// start configuring the preview from inside that call.
				if (_eventsInfo != null)
					_eventsInfo.cameraOpened();
			}

			// The callback is created here but only registered later, by setPreviewCallback or
			// setPreviewCallbackWithBuffer. It passes null as the frame info because Camera1
			// computes no grid points.
			_previewCallback = new Camera.PreviewCallback()
			{
				@Override public void onPreviewFrame(byte[] data, Camera camera)
				{
					if (_eventsInfo != null)
						_eventsInfo.previewFrameData(data, null);

					camera.addCallbackBuffer(data);		//	この行を追加して、再度コールバックを受け付ける
				}
			};

			// Returns this so calls can be chained; isOpenCamera is the way to find out whether a
			// camera was obtained.
			return this;
		}

		//-----------------------------------------------------------------------------
		//	unit
		//-----------------------------------------------------------------------------
		@Override public void onPause()
		{
		}

		/**
		 * onPause and onResume are empty for Camera1, so the owner must call closeCamera or
		 * destroy and reopen the camera itself across lifecycle changes.
		 */
		@Override public void onResume()
		{
		}


		//-----------------------------------------------------------------------------
		//	カメラが開いているかチェック
		//-----------------------------------------------------------------------------
		@Override public boolean isOpenCamera()
		{
			return _mCamera != null;
		}

		//-----------------------------------------------------------------------------
		//	カメラを閉じる
		//-----------------------------------------------------------------------------
		@Override public void closeCamera()
		{
			// Synchronised on the instance so closeCamera and destroy cannot interleave their
			// stop-and-release steps.
			synchronized(this)
			{
				try
				{
					if (_mCamera != null)
					{
						// The preview callback is detached before stopPreview so that no frame is
						// delivered while the camera is being torn down.
						_mCamera.setPreviewCallback(null);
						_mCamera.stopPreview();
					}
				}
				catch (Exception e)
				{
					Log.e("Camera", e.getMessage());
				}
				finally
				{
					// release runs in finally, so the camera is freed even when stopping the
					// preview throws.
					if (_mCamera != null)
						_mCamera.release();
					// Released, so isOpenCamera reports it closed.
					_mCamera = null;
				}
			}
		}

		/**
		 * Does the same work as closeCamera, plus it clears the shared preview-running flag and
		 * drops the callback object; after destroy, open must run again to recreate the callback
		 * before either setPreviewCallback variant has anything to register.
		 */
		@Override public void destroy()
		{
			synchronized(this)
			{
				try
				{
					if (_mCamera != null)
					{
						_mCamera.setPreviewCallback(null);
						_mCamera.stopPreview();

						// This global flag is cleared only when a camera was actually open; a
						// destroy with no camera leaves it as it was.
						PgCommon.PgInfo.taInfo.isPreviewRunning = false;
					}
				}
				catch (Exception e)
				{
					Log.e("Camera", e.getMessage());
				}
				finally
				{
					_previewCallback = null;
					if (_mCamera != null)
						_mCamera.release();
					// Released, so isOpenCamera reports it closed.
					_mCamera = null;
				}
			}
		}

		/**
		 * Releases the camera without stopping the preview, without clearing the callback and
		 * without the lock that closeCamera and destroy take.
		 */
		@Override public void release()
		{
			if (_mCamera != null)
				_mCamera.release();
			_mCamera = null;
		}

		//-----------------------------------------------------------------------------
		//  画像サイズを取得する
		//-----------------------------------------------------------------------------
		@Override public List<NSDSize> getSupportedPictureSizes(int cameraIndex, int format)
		{
			// Ignores both arguments and returns the field, which is null for Camera1.
			return _pictureSizeList;
		}

		//-----------------------------------------------------------------------------
		//	プレビュー開始
		//-----------------------------------------------------------------------------
		@Override public void startPreview()
		{
			// startPreview, stopPreview and addCallbackBuffer are no-ops when no camera is open,
			// so they can be called in any order without a null check.
			if (_mCamera != null)
				_mCamera.startPreview();
		}

		//-----------------------------------------------------------------------------
		//	プレビュー終了
		//-----------------------------------------------------------------------------
		@Override public void stopPreview()
		{
			if (_mCamera != null)
				_mCamera.stopPreview();
		}

		//-----------------------------------------------------------------------------
		//	バッファ設定
		//-----------------------------------------------------------------------------
		@Override public void addCallbackBuffer(byte[] buffer)
		{
			if (_mCamera != null)
				_mCamera.addCallbackBuffer(buffer);
		}

		//-----------------------------------------------------------------------------
		//	プレビュー画面を設定
		//-----------------------------------------------------------------------------
		@Override public void setPreviewDisplay(SurfaceHolder holder)
		{
			if (_mCamera != null)
			{
				try
				{
					// The legacy API throws IOException when the surface is not usable; the
					// exception is only logged, and the preview simply stays without a display.
					_mCamera.setPreviewDisplay(holder);
				}
				catch (IOException exception)
				{
					Log.e("Camera", "Could not set preview display");
				}
			}
		}

		//-----------------------------------------------------------------------------
		//	Surface変更設定
		//-----------------------------------------------------------------------------
		@Override public void setPreviewCallback()
		{
			if (_mCamera != null)
			{
				// Clearing first drops any callback previously installed by the with-buffer
				// variant before the per-frame callback is installed.
				_mCamera.setPreviewCallback(null);
				// With plain setPreviewCallback the camera allocates a fresh array for each frame,
				// so no buffers need to be queued for this mode.
				_mCamera.setPreviewCallback(_previewCallback);
			}
		}

		//-----------------------------------------------------------------------------
		//	カメラの向き設定
		//-----------------------------------------------------------------------------
		@Override public void setDisplayOrientation(int degrees)
		{
			if (_mCamera != null)
			{
				// The degrees are stored only while a camera is open, so a call made before open()
				// is lost entirely.
				iDisplayOrientation_degrees = degrees;

				_mCamera.setDisplayOrientation(iDisplayOrientation_degrees);
			}
		}

		//-----------------------------------------------------------------------------
		//	プレビューコールバック設定
		//-----------------------------------------------------------------------------
		@Override public void setPreviewCallbackWithBuffer()
		{
			// In with-buffer mode frames arrive only into arrays queued through addCallbackBuffer,
			// so the caller must queue at least one buffer large enough for the preview size and
			// format.
			if (_mCamera != null)
				_mCamera.setPreviewCallbackWithBuffer(_previewCallback);
		}

		//-----------------------------------------------------------------------------
		//	カメラサイズ取得
		//-----------------------------------------------------------------------------
		@Override public Size getCameraSize()
		{
			Size s = new Size();

			if (_mCamera != null)
			{
				// getParameters fetches a fresh copy of the settings, so the size always reflects
				// what the camera currently holds.
				Camera.Parameters	param		= _mCamera.getParameters();
				Camera.Size			cameraSize	= param.getPreviewSize();

				s.width  = cameraSize.width;
				s.height = cameraSize.height;
			}

			return s;
		}

		//-----------------------------------------------------------------------------
		//	プレビューフォーマット取得
		//-----------------------------------------------------------------------------
		@Override public int getPreviewFormat()
		{
			// 0 is ImageFormat.UNKNOWN, which is what callers see when no camera is open.
			int pf = 0;
			if (_mCamera != null)
			{
				Camera.Parameters param = _mCamera.getParameters();
				pf = param.getPreviewFormat();
			}

			return pf;
		}

		//-----------------------------------------------------------------------------
		//	プレビューフォーマットのデータ取得のスタイルを設定
		//-----------------------------------------------------------------------------
		@Override public void setPreviewFormatGetData(PreviewFormatGetDataStyleInfo info)
		{
		}

		//-----------------------------------------------------------------------------
		//	カメラズーム最大値の取得
		//-----------------------------------------------------------------------------
		@Override public float getZoomMax()
		{
			return _fZoom_Max;
		}

		//-----------------------------------------------------------------------------
		//	カメラの現在のズーム値を格納する
		//-----------------------------------------------------------------------------
		@Override public void setCurrentZoom(float value)
		{
			// For example, with the maximum fixed at 1.0, a request of 2.5 stores 1.0 and a
			// request of 0.5 stores 0.5; the value is only kept and is never sent to the camera.
			if (_fZoom_Max < value)
				_fCurrentZoomLevel = _fZoom_Max;
			else
				_fCurrentZoomLevel = value;
		}

		//-----------------------------------------------------------------------------
		//	ズーム値の調整（カメラ１では何もしない）
		//-----------------------------------------------------------------------------
		@Override public void changeZoomLevel()
		{
		}

		//-----------------------------------------------------------------------------
		//	イメージリーダー設定（カメラ１では何もしない）
		//-----------------------------------------------------------------------------
		@Override public void setImageReader(int width, int height)
		{
		}


		//-----------------------------------------------------------------------------
		//	カメラ番号の取得
		//-----------------------------------------------------------------------------
		@Override public int getCameraNo()
		{
			// Lets callers tell which implementation the factory returned without an instanceof
			// check.
			return CameraNo.No1;
		}
	};


	//-----------------------------------------------------------------------------
	//	カメラ汎用クラス継承クラス（カメラ２用）
	//-----------------------------------------------------------------------------
	public class Camera2 implements nsdevCameraSupport
	{
		/**
		 * Holds the level given to the constructor; the factory passes its own apiVersion argument
		 * through to here.
		 */
		private int								_SupportMinApiVersion;

		private CameraManager					_cameraManager;												//	カメラマネージャ
		private CameraDevice					_cameraDevice;												//	カメラデバイス
		/**
		 * Built in _setPreviewCallback and repeated once the session is configured; setCurrentZoom
		 * builds a separate request and does not replace this field.
		 */
		private CaptureRequest					_captureRequest;											//	キャプチャーリクエスト
		/**
		 * Kept after session setup so setCurrentZoom can change only the crop region and rebuild
		 * the request.
		 */
		private CaptureRequest.Builder			_previewRequestBuilder;										//	プレビューをするための CaptureRequest を作成する
		/**
		 * Set only in onActive, so setCurrentZoom, closeCamera, destroy and release treat the
		 * session as absent until the first repeating request is running.
		 */
		private CameraCaptureSession			_cameraCaptureSession;										//	キャプチャーセッション
		/**
		 * Loaded in open() before the device is opened; getCropRegion and setCurrentZoom read the
		 * zoom limit and the active array size from it.
		 */
		private CameraCharacteristics			_cameraCharacteristics;										//	カメラの特性を定義する定数の集まり
		private CameraCaptureSession.CaptureCallback	_mCaptureCallback;

		private Context							_context;
		
		/**
		 * An index into getCameraIdList, kept so onResume can reopen the same camera; it is -1
		 * until open() has run.
		 */
		private int								_OpenCameraId;

		/**
		 * The camera id string selected from getCameraIdList by _OpenCameraId, and used again by
		 * setFixResolution.
		 */
		private String							_CameraIds;

		private List<NSDSize>					_pictureSizeList;

		private NSDDataInfo						_dataInfo;

		private SurfaceView						_surfaceView;
		private SurfaceHolder					_surfaceHolder;
		private TextureView						_textureView;
		private SurfaceTexture					_surfaceTexture;

		private EventsInfo						_eventsInfo;
		
		/**
		 * Null until startBackgroundThread runs; camera2 calls given a null handler post their
		 * callbacks to the calling thread's looper instead.
		 */
		private Handler							_mBackgroundHandler;										//	バックグランドスレッドで動作する
		private HandlerThread					_mBackgroundThread;											//	ハンドラとカメラ処理用のスレッドを接続する

		private ImageReader						_imageReader;												//	イメージリーダー
		private ImageReader.OnImageAvailableListener	_onImageAvailableListener;							//	イメージリーダーからイメージを受け取った時のイベントリスナーを設定
		private int								_imageReader_Width;											//	イメージリーダーの横幅保存
		private int								_imageReader_Height;										//	イメージリーダーの縦幅保存

		private PreviewFormatGetDataStyleInfo	_previewFormatGetDataStyleInfo;								//  NV21 AreaGet ピクセル取得エリア

		private float 							_fZoom_Max;													//  最大ズーム値
		private float 							_fCurrentZoomLevel;											//  カメラのズームを上げていく現在のズーム値

		private int 							iDisplayOrientation_degrees;

		/**
		 * Cached frame geometry from the last image. The One_ fields are the grid cell size, the
		 * Center fields are half a cell, and _image_bufferSize is the NV21 byte count. Zeroing
		 * width and height forces the listener to recompute all of these on the next frame.
		 */
		private int 							_image_width;
		private int 							_image_One_width;
		private int 							_image_CenterWidth;
		private int 							_image_height;
		private int 							_image_One_height;
		private int 							_image_CenterHeight;
		private int 							_image_bufferSize;

		//-----------------------------------------------------------------------------
		//	指定APIバージョンを取得
		//-----------------------------------------------------------------------------
		@Override public int getSupportMinApiVersion()
		{
			return	_SupportMinApiVersion;
		}


		//-----------------------------------------------------------------------------
		//	コンストラクタ
		//-----------------------------------------------------------------------------
		@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
		public Camera2(final Context context)
		{
			// This constructor fixes the level at LOLLIPOP; the factory uses the two-argument form
			// instead.
			_SupportMinApiVersion			= Build.VERSION_CODES.LOLLIPOP;

			_previewRequestBuilder			= null;
			_cameraDevice					= null;
			_captureRequest					= null;
			_cameraCaptureSession			= null;
			_cameraCharacteristics			= null;
			_mCaptureCallback				= null;

			_OpenCameraId					= -1;

			_CameraIds						= null;

			_pictureSizeList				= null;
			_dataInfo						= null;

			_surfaceView					= null;
			_surfaceHolder					= null;
			_textureView					= null;
			_surfaceTexture					= null;

			_eventsInfo						= null;

			_mBackgroundHandler				= null;
			_mBackgroundThread				= null;

			_imageReader					= null;
			_onImageAvailableListener		= null;
			_imageReader_Width				= 0;
			_imageReader_Height				= 0;

			_previewFormatGetDataStyleInfo	= null;

			_fZoom_Max						= 1.0f;
			_fCurrentZoomLevel				= 1.0f;

			iDisplayOrientation_degrees		= 0;

			_image_width					= 0;
			_image_One_width				= 0;
			_image_CenterWidth				= 0;
			_image_height					= 0;
			_image_One_height				= 0;
			_image_CenterHeight				= 0;
			_image_bufferSize				= 0;
			
			_context						= context;

			// All camera2 queries and openCamera go through this manager, so the Context must
			// provide CAMERA_SERVICE.
			_cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
		}
		/**
		 * Same initial state as the one-argument constructor, except that the caller chooses the
		 * reported minimum API level.
		 */
		public Camera2(final Context context, int supportMinApiVersion)
		{
			_cameraDevice					= null;
			_captureRequest					= null;
			_previewRequestBuilder			= null;
			_cameraCaptureSession			= null;
			_cameraCharacteristics			= null;
			_mCaptureCallback				= null;

			_OpenCameraId					= -1;

			_CameraIds						= null;

			_pictureSizeList				= null;
			_dataInfo						= null;

			_surfaceView					= null;
			_surfaceHolder					= null;
			_textureView					= null;
			_surfaceTexture					= null;

			_eventsInfo						= null;

			_mBackgroundHandler				= null;
			_mBackgroundThread				= null;

			_imageReader					= null;
			_onImageAvailableListener		= null;
			_imageReader_Width				= 0;
			_imageReader_Height				= 0;

			_previewFormatGetDataStyleInfo	= null;

			_fZoom_Max						= 1.0f;
			_fCurrentZoomLevel				= 1.0f;

			iDisplayOrientation_degrees		= 0;

			_image_width					= 0;
			_image_One_width				= 0;
			_image_CenterWidth				= 0;
			_image_height					= 0;
			_image_One_height				= 0;
			_image_CenterHeight				= 0;
			_image_bufferSize				= 0;
			
			_SupportMinApiVersion			= supportMinApiVersion;
			
			_context						= context;

			_cameraManager = (CameraManager) context	.getSystemService(Context.CAMERA_SERVICE);
		}

		//-----------------------------------------------------------------------------
		//	NSDDataInfo設定
		//-----------------------------------------------------------------------------
		@Override public void setDataInfo(NSDDataInfo info)
		{
			_dataInfo = info;
		}

		//-----------------------------------------------------------------------------
		//	SurfaceView設定
		//-----------------------------------------------------------------------------
		@Override public void setSurfaceView(SurfaceView view)
		{
			_surfaceView = view;
			// Camera2 renders into a SurfaceTexture, so the SurfaceView is hidden; passing null
			// here throws on the visibility call.
			view.setVisibility(View.GONE);
		}

		//-----------------------------------------------------------------------------
		//	SurfaceHolder設定
		//-----------------------------------------------------------------------------
		@Override public void setSurfaceHolder(SurfaceHolder holder)
		{
			_surfaceHolder = holder;
		}

		//-----------------------------------------------------------------------------
		//	TextureView設定
		//-----------------------------------------------------------------------------
		@Override public void setTextureView(TextureView view)
		{
			_textureView = view;
		}

		//-----------------------------------------------------------------------------
		//	SurfaceTexture設定
		//-----------------------------------------------------------------------------
		@Override public void setSurfaceTexture(SurfaceTexture texture)
		{
			// When set, this texture takes priority over the TextureView's texture when the
			// session outputs are built.
			_surfaceTexture = texture;
		}

		//-----------------------------------------------------------------------------
		//	EventsInfo設定
		//-----------------------------------------------------------------------------
		@Override public void setEventsInfo(EventsInfo info)
		{
			_eventsInfo = info;
		}


		//-----------------------------------------------------------------------------
		//	カメラを開く
		//-----------------------------------------------------------------------------
		@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
		@Override public nsdevCameraSupport open(int cameraId)
		{
			// Any exception in this block, such as a cameraId outside the id list, is printed and
			// then this is returned with no device opened.
			try 
			{
				String[] cameraIdList = _cameraManager.getCameraIdList();

				// Missing camera permission is the only failure that returns null; every other
				// failure returns this with isOpenCamera still false.
				if( ActivityCompat.checkSelfPermission( _context, Manifest.permission.CAMERA ) != PackageManager.PERMISSION_GRANTED )
				{
					return null;
				}

				try 
				{
					_OpenCameraId			= cameraId;
	
					_CameraIds				= cameraIdList[cameraId];
	
					// The characteristics are cleared first, so a failed lookup leaves them null
					// rather than holding the previous camera's data; getCropRegion then catches
					// the resulting exception and returns an empty Rect.
					_cameraCharacteristics	= null;
	
					_cameraCharacteristics	= _cameraManager.getCameraCharacteristics(_CameraIds);														//	カメラの特性を定義する定数の集まり
					// The zoom limit is read before openCamera, so getZoomMax is already valid for
					// the chosen camera while the asynchronous open is still in progress.
					_fZoom_Max				= _cameraCharacteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);		//  最大ズーム値
				}
				catch(CameraAccessException e)
				{
					e.printStackTrace();
				}
	
				// openCamera returns at once; the state callbacks run later on
				// _mBackgroundHandler, or on the calling thread's looper if no background thread
				// has been started.
				_cameraManager.openCamera(cameraIdList[cameraId], new CameraDevice.StateCallback()
				{
					@Override public void onOpened(CameraDevice camera)
					{
						// The device is stored before session setup because _setPreviewCallback
						// does nothing while _cameraDevice is null.
						_cameraDevice = camera;
	
						// The session is built right away from whichever surfaces and ImageReader
						// exist at this moment, so any that are set after open() are not included.
						_setPreviewCallback();
	
						// cameraOpened fires after session creation has been requested but before
						// the session is configured, so frames may not be flowing yet when it
						// arrives.
						if (_eventsInfo != null)
							_eventsInfo.cameraOpened();
					}

					@Override public void onDisconnected(CameraDevice camera)
					{
						// Both disconnect and error close the device and clear the field, so
						// isOpenCamera reports false afterwards and onResume can reopen the
						// camera.
						camera.close();
						_cameraDevice = null;
					}
	
					@Override public void onError(CameraDevice camera, int error)
					{
						camera.close();
						_cameraDevice = null;
					}
				}, _mBackgroundHandler);
	
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			return this;
		}

		//-----------------------------------------------------------------------------
		//	YUV_420_888 の対応サイズを取得
		//-----------------------------------------------------------------------------
		private void setFixResolution()
		{
			// Calls the string-id overload for the camera chosen in open(); that overload leaves
			// _pictureSizeList untouched, and its returned list is not kept.
			getSupportedPictureSizes(_CameraIds, ImageFormat.YUV_420_888);
		}

		//-----------------------------------------------------------------------------
		//	unit
		//-----------------------------------------------------------------------------
		@Override public void onPause()
		{
			// Quits and joins the background thread first, then closes the session and device;
			// _OpenCameraId is kept so onResume can reopen the same camera.
			stopBackgroundThread();
			closeCamera();
		}

		@Override public void onResume()
		{
			// A fresh thread and handler are created before reopening, so the new device and
			// session callbacks run on a live looper.
			startBackgroundThread();
			// The reader's listener was bound to the handler that onPause stopped.
			if (_imageReader != null)
				_imageReader.setOnImageAvailableListener(_onImageAvailableListener, _mBackgroundHandler);
			// Reopens by stored index; if open() never ran, the index is -1, the array access
			// throws inside open(), and no camera is opened.
			open(_OpenCameraId);
		}

		//-----------------------------------------------------------------------------
		//	カメラの向き設定
		//-----------------------------------------------------------------------------
		@Override public void setDisplayOrientation(int degrees)
		{
			iDisplayOrientation_degrees = degrees;
		}


		//-----------------------------------------------------------------------------
		//	プレビューフォーマットのデータ取得のスタイルを設定
		//-----------------------------------------------------------------------------
		@Override public void setPreviewFormatGetData(PreviewFormatGetDataStyleInfo info)
		{
			// Zeroing the cached size makes the next frame fail the size comparison, so the grid
			// cells and pass-check points are rebuilt from this new info.
			_previewFormatGetDataStyleInfo = info;

			_image_width	= 0;
			_image_height	= 0;
		}

		/**
		 * Builds the capture session for the opened device from the preview texture and, when
		 * present, the ImageReader surface. It then starts a repeating preview request with the
		 * current zoom crop once the session is configured.
		 */
		private void _setPreviewCallback()
		{
			if (_cameraDevice != null)
			{
				List<Surface> outputs = new ArrayList<Surface>();

				// An explicitly set SurfaceTexture wins; otherwise the TextureView's texture is
				// used.
				if (_surfaceTexture != null)
					outputs.add(new Surface(_surfaceTexture));
				else
					outputs.add(new Surface(_textureView.getSurfaceTexture()));
	
				// The reader is added only if setImageReader ran before the device opened;
				// otherwise the session has only the preview output and no frames reach
				// EventsInfo.
				if (_imageReader != null)
				{
					Surface surface = _imageReader.getSurface();
					if (surface != null)
						outputs.add(surface);
				}

				try 
				{
					List<OutputConfiguration> configurations = new ArrayList<>();

					// A new builder is created on each session setup, so settings made on an
					// earlier builder do not carry over.
					_previewRequestBuilder = _cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);

					for(Surface surface : outputs)
					{
						// Every output is a target of the same request, so each repeating capture
						// feeds both the preview and the ImageReader.
						_previewRequestBuilder.addTarget(surface);

						// OutputConfiguration needs API 24; the list is only used on the API 28+
						// path, and the older path takes the raw surfaces instead.
						if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N )
							configurations.add(new OutputConfiguration(surface));
					}

					//	キャプチャーリクエストオブジェクトを生成し、setRepeatingRequestメソッドで来たフレーム毎にキャプチャーする
					//	（バックグランドで別スレッドで実行）
					Rect rectZoom = getCropRegion();
					// The crop comes from the current zoom level, so a zoom stored before the
					// session existed is applied when the session is first set up.
					_previewRequestBuilder.set(CaptureRequest.SCALER_CROP_REGION, rectZoom);

					// Built once here; onConfigured repeats this exact request, while later zoom
					// changes build their own requests.
					_captureRequest = _previewRequestBuilder.build();

					CameraCaptureSession.StateCallback stateCallback = new CameraCaptureSession.StateCallback()
					{
						@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
						@Override public void onConfigured(CameraCaptureSession session)
						{
							// Guards against a missing request or session so the callback never
							// dereferences null.
							if (_captureRequest != null && session != null)
							{
								try
								{
									CameraCaptureSession.CaptureCallback captureCallback = new CameraCaptureSession.CaptureCallback()
									{
										@Override public void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request, CaptureResult partialResult)
										{
										}

										@Override public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result)
										{
										}
									};

									// The repeating request runs on the background handler; the
									// capture callback is empty, and frames are read only through
									// the ImageReader listener.
									session.setRepeatingRequest(_captureRequest, captureCallback, _mBackgroundHandler);
								}
								catch (CameraAccessException e)
								{
									e.printStackTrace();
								}
								catch(IllegalStateException ise)
								{
					                // setRepeatingRequest throws IllegalStateException if the
					                // session was closed before configuration finished, for
					                // example by a quick onPause; this is printed and ignored.
					                ise.printStackTrace();
						        }
							}
						}

						@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
						@Override public void onActive(CameraCaptureSession session)
						{
							super.onActive(session);

							// The session becomes visible to the rest of the class only once it is
							// actively processing requests, not when it is configured.
							_cameraCaptureSession = session;
						}

						@Override public void onCaptureQueueEmpty(CameraCaptureSession session) {}
						@Override public void onClosed(CameraCaptureSession session) {}
						// A failed configuration is ignored, so _cameraCaptureSession stays null
						// and only isOpenCamera reports the camera as open.
						@Override public void onConfigureFailed(CameraCaptureSession session) {}

						@RequiresApi(api = Build.VERSION_CODES.M)
						@Override public void onReady(CameraCaptureSession session) {}

						@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
						@Override public void onSurfacePrepared(CameraCaptureSession session, Surface surface) {}
					};

					// On API 28 and later the SessionConfiguration path is used, with state
					// callbacks delivered on the activity's main executor, so setDataInfo with a
					// non-null activity must come before open().
					if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
					{
						SessionConfiguration sc = new SessionConfiguration(SessionConfiguration.SESSION_REGULAR, configurations, _dataInfo.activity.getMainExecutor(), stateCallback);
						_cameraDevice.createCaptureSession(sc);
					}
					else
					{
						// Before API 28 the list-based overload is used, and its callbacks are
						// delivered on the background handler.
						cameraDevice_createCaptureSession_BeforeAPI28(outputs, stateCallback);
					}
				} 
				catch (CameraAccessException e) 
				{
					e.printStackTrace();
				}
			}
		}


		//-----------------------------------------------------------------------------
		//	カメラサイズ取得
		//-----------------------------------------------------------------------------
		@Override public Size getCameraSize()
		{
			// Reports the ImageReader's size rather than the sensor's, and 0x0 until
			// setImageReader has run.
			Size s = new Size();

			if (_imageReader != null)
			{
				s.width  = _imageReader.getWidth();
				s.height = _imageReader.getHeight();
			}

			return s;
		}

		//-----------------------------------------------------------------------------
		//	プレビューフォーマット取得
		//-----------------------------------------------------------------------------
		@Override public int getPreviewFormat()
		{
			int pf = 0;

			if (_imageReader != null)
			{
				// This is the reader's format, YUV_420_888 as setImageReader creates it; 0
				// (UNKNOWN) is returned when there is no reader.
				pf = _imageReader.getImageFormat();
			}

			return pf;
		}

		//-----------------------------------------------------------------------------
		//	カメラズーム最大値の取得
		//-----------------------------------------------------------------------------
		@Override public float getZoomMax()
		{
			return _fZoom_Max;
		}

		//-----------------------------------------------------------------------------
		//	カメラが開いているかチェック
		//-----------------------------------------------------------------------------
		@Override public boolean isOpenCamera()
		{
			// _cameraDevice is assigned asynchronously in onOpened, so this is false right after
			// open() returns and turns true only once the device callback has run.
			return _cameraDevice != null;
		}

		//-----------------------------------------------------------------------------
		//	カメラを閉じる
		//-----------------------------------------------------------------------------
		@Override public void closeCamera()
		{
			// Repeating is stopped before close so that no more captures are queued; an access
			// error is ignored because close follows anyway.
			if (_cameraCaptureSession != null)
			{
				try 
				{
					_cameraCaptureSession.stopRepeating();
				}
				catch (CameraAccessException e) 
				{
				}

				_cameraCaptureSession.close();

				_cameraCaptureSession = null;
			}

			if (_cameraDevice != null)
			{
				_cameraDevice.close();

				_cameraDevice = null;
			}
		}

		/**
		 * Tears down the session and device like closeCamera, and also closes the ImageReader; the
		 * background thread keeps running, and every exception is swallowed.
		 */
		@Override public void destroy()
		{
			try
			{
				if (_cameraCaptureSession != null)
				{
					try 
					{
						_cameraCaptureSession.stopRepeating();
					}
					catch (CameraAccessException e) 
					{
					}

					_cameraCaptureSession.close();

					_cameraCaptureSession = null;
				}

				if (_cameraDevice != null)
				{
					_cameraDevice.close();

					_cameraDevice = null;
				}

				if (_imageReader != null)
				{
					_imageReader.close();

					_imageReader = null;
				}
			}
			catch (Exception e)
			{
			}
		}

		/**
		 * Same steps as closeCamera, but every exception is swallowed; the ImageReader and the
		 * background thread are kept, so a later open() can reuse them.
		 */
		@Override public void release()
		{
			try
			{
				if (_cameraCaptureSession != null)
				{
					try 
					{
						_cameraCaptureSession.stopRepeating();
					}
					catch (CameraAccessException e) 
					{
					}

					_cameraCaptureSession.close();

					_cameraCaptureSession = null;
				}

				if (_cameraDevice != null)
				{
					_cameraDevice.close();

					_cameraDevice = null;
				}
			}
			catch (Exception e)
			{
			}
		}

		//-----------------------------------------------------------------------------
		//  画像サイズを取得する
		//-----------------------------------------------------------------------------
		@Override public List<NSDSize> getSupportedPictureSizes(int cameraIndex, int pixelFormat)
		{
			// Starts from an empty list, so when the id list cannot be read the caller gets an
			// empty list rather than null.
			_pictureSizeList = new ArrayList<NSDSize>();
			
			try
			{
				String[] cameraIds = _cameraManager.getCameraIdList();

				// Only CameraAccessException is caught here, so an index outside the id list
				// throws ArrayIndexOutOfBoundsException to the caller.
				_pictureSizeList = getSupportedPictureSizes(cameraIds[cameraIndex], pixelFormat);
			} 
			catch (CameraAccessException e)
			{
				e.printStackTrace();
			}
			
			return _pictureSizeList;
		}

		/**
		 * Lists the output sizes for one camera id and pixel format as NSDSize objects, in the
		 * order the configuration map returns them; the result is empty when the map is missing or
		 * access fails.
		 */
		public List<NSDSize> getSupportedPictureSizes(String cameraId, int pixelFormat)
		{
			List<NSDSize> pictureSizeList = new ArrayList<NSDSize>();

			try
			{
				CameraCharacteristics chars = _cameraManager.getCameraCharacteristics(cameraId);

				StreamConfigurationMap map = chars.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
				if (map != null) 
				{
					List<android.util.Size> pictureSizes = Arrays.asList(map.getOutputSizes(pixelFormat));

					for (int i = 0; i < pictureSizes.size(); i++) 
					{
						NSDSize s = null;
						android.util.Size size = pictureSizes.get(i);

						// The NSDSize constructor also records the shorter and longer side, so
						// callers can compare sizes regardless of orientation.
						s = new NSDSize(size.getWidth(), size.getHeight());

						pictureSizeList.add(s);
					}
				}
			}
			catch (CameraAccessException e)
			{
				e.printStackTrace();
			}

			return pictureSizeList;
		}

		//-----------------------------------------------------------------------------
		//	イメージリーダー設定
		//-----------------------------------------------------------------------------
		@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
		@Override public void setImageReader(int width, int height)
		{
			// Restarts the background thread, stopping any existing one first, so the new listener
			// is bound to a fresh handler.
			startBackgroundThread();

			if (_imageReader != null)
			{
				// The old reader is closed before it is replaced, which frees its surface and any
				// images it still holds.
				_imageReader.close();
				_imageReader = null;
			}

			// Up to 4 images may be held at once; because the listener takes the latest image and
			// closes it every time, older frames are dropped rather than queued.
			_imageReader			= ImageReader.newInstance(width, height, ImageFormat.YUV_420_888, 4);
			_imageReader_Width		= width;
			_imageReader_Height		= height;

			_onImageAvailableListener = null;
			_onImageAvailableListener = new ImageReader.OnImageAvailableListener()
			{
				@RequiresApi(api = Build.VERSION_CODES.KITKAT)
				@Override public void onImageAvailable(ImageReader reader)
				{
					// Starts from the NV21 style; the configured style replaces it once the crop
					// rect has been read.
					int iGetDataStyle			= PreviewFormatGetDataStyle.Style_NV21;

					Image image					= null;

					try
					{
						try
						{
							// acquireLatestImage returns the newest frame and closes older ones;
							// if it throws, this frame is skipped, and a null result fails inside
							// the next try block and is dropped there.
							image = reader.acquireLatestImage();
						}
						catch (Exception e)
						{
							return;
						}

						int width				= 0;
						int height				= 0;
						Rect cropRect			= null;
						int bytesPerPixel		= 0;
						Image.Plane[] planes	= null;
						byte[] rowBytes			= null;
						ByteBuffer buffer		= null;
						int pixelStride			= 0;
						int rowStride			= 0;
						ByteBuffer buffer2		= null;

						try
						{
							// The crop rect, not the full buffer, defines the frame size, so all
							// offsets below are computed from cropRect.left and cropRect.top.
							cropRect				= image.getCropRect();
							width					= cropRect.width();
							height					= cropRect.height();

							iGetDataStyle			= _previewFormatGetDataStyleInfo.iGetDataStyle;

							CameraFrameDataInfo cameraFrameDataInfo = _previewFormatGetDataStyleInfo.cameraFrameDataInfo;

							// The grid and buffer size are recomputed only when the frame size
							// changes, or after setPreviewFormatGetData has zeroed the cached
							// size.
							if (width != _image_width || height != _image_height)
							{
								_image_width	= width;
								_image_height	= height;

								// getBitsPerPixel returns 12 for YUV_420_888, so dividing by 8
								// gives bytes. For example, 640x480 needs 640*480*12/8 = 460800
								// bytes for an NV21 frame.
								bytesPerPixel	= ImageFormat.getBitsPerPixel(ImageFormat.YUV_420_888);
								_image_bufferSize	= _image_width*_image_height*bytesPerPixel/8;

								//	分割するピクセルの横幅
								_image_One_width	= _image_width / _previewFormatGetDataStyleInfo.iSplit_x;
								// With a 640-pixel width and 10 columns, cells are 64 pixels wide
								// and the horizontal centre offset is 32.
								_image_CenterWidth	= _image_One_width / 2;	

								//	分割するピクセルの縦幅
								_image_One_height	= _image_height / _previewFormatGetDataStyleInfo.iSplit_y;
								// With a 480-pixel height and 10 rows, cells are 48 pixels high
								// and the vertical centre offset is 24.
								_image_CenterHeight	= _image_One_height / 2;

								//  エリアの中心座標を割り出す
								cameraFrameDataInfo.passCheckStateInfoArrayList.clear();
								// Each grid point becomes a pass-check entry holding both its grid
								// cell and its centre pixel. For example, point (3,2) with 64x48
								// cells maps to pixel x = 3*64+32 = 224 and y = 2*48+24 = 120.
								int point_count = _previewFormatGetDataStyleInfo.pointAreaArrayList.size();
								for (int i = 0; i < point_count; i++)
								{
									Point point = _previewFormatGetDataStyleInfo.pointAreaArrayList.get(i);

									PassCheckStateInfo passCheckStateInfo = new PassCheckStateInfo();
									passCheckStateInfo.point.y = point.y;
									passCheckStateInfo.point.x = point.x;

									passCheckStateInfo.point_Details.y = (point.y * _image_One_height) + _image_CenterHeight;
									passCheckStateInfo.point_Details.x = (point.x * _image_One_width) + _image_CenterWidth;

									cameraFrameDataInfo.passCheckStateInfoArrayList.add(passCheckStateInfo);
								}
							}

							// Planes 0, 1 and 2 are the Y, U and V planes of YUV_420_888, and U
							// and V have half the resolution in each direction.
							planes					= image.getPlanes();

							// A scratch row used for strided copies, sized to one Y row stride.
							rowBytes				= new byte[planes[0].getRowStride()];

							// A new output buffer is allocated for every frame, so the array
							// handed to previewFrameData is not overwritten by later frames.
							buffer2					= ByteBuffer.allocateDirect(_image_bufferSize);

							//-----------------------------------------------------------------------------
							//	取得スタイルの処理
							//-----------------------------------------------------------------------------
							switch (iGetDataStyle)
							{
							// Writes the full luma plane first, then interleaves chroma as V,U
							// pairs, which is the NV21 byte order.
							case PreviewFormatGetDataStyle.Style_NV21:
								{
									//-----------------------------------------------------------------------------
									//	画像全体のデータ取得
									//-----------------------------------------------------------------------------
									int channelOffset	= 0;
									int outputStride	= 0;
									for (int i = 0; i < 3; i++)
									{
										switch (i)
										{
										// Y goes contiguously from offset 0 with step 1.
										case 0:
											channelOffset	= 0;
											outputStride	= 1;
											break;
										// U starts one byte after the end of the Y plane with step
										// 2, so it fills the odd slots of the chroma area. For
										// 640x480 the first U byte lands at 307201.
										case 1:
											channelOffset	= width * height + 1;
											outputStride	= 2;
											break;
										// V starts right at the end of the Y plane with step 2, so
										// it fills the even slots. For 640x480 the first V byte
										// lands at 307200, giving V,U,V,U.
										case 2:
											channelOffset	= width * height;
											outputStride	= 2;
											break;
										}

										buffer		= planes[i].getBuffer();
										rowStride	= planes[i].getRowStride();
										pixelStride	= planes[i].getPixelStride();

										// The chroma planes are half size, so the shift halves the
										// width, the height and the crop origin. For 640x480, each
										// chroma plane is 320x240.
										int shift		= (i == 0) ? 0 : 1;
										int w			= width >> shift;
										int h			= height >> shift;
										// Positions the read at the crop's top-left pixel inside
										// this plane, taking its row stride and pixel stride into
										// account.
										buffer.position(rowStride * (cropRect.top >> shift) + pixelStride * (cropRect.left >> shift));

										for (int row = 0; row < h; row++)
										{
											int length;
											// When the source is tightly packed and the output is
											// contiguous, which happens only for a Y plane with
											// pixel stride 1, the whole row is copied in one call.
											if (pixelStride == 1 && outputStride == 1)
											{
												length = w;
												buffer.get(buffer2.array(), channelOffset, length);
												channelOffset += length;
											}
											else
											{
												// Reads only up to the last needed byte. For
												// example, w = 320 and pixel stride 2 gives 639
												// bytes, so the final row never reads past the
												// plane's end.
												length = (w - 1) * pixelStride + 1;
												buffer.get(rowBytes, 0, length);
												for (int col = 0; col < w; col++)
												{
													buffer2.array()[channelOffset] = rowBytes[col * pixelStride];
													channelOffset += outputStride;
												}
											}

											// Padding is skipped only between rows; the last row
											// may end before a full row stride, so no jump is made
											// after it.
											if (row < h - 1)
												buffer.position(buffer.position() + rowStride - length);
										}
									}

									// The full NV21 array is sent together with the shared frame
									// info, whose pass-check points match the current size.
									if (_eventsInfo != null)
										_eventsInfo.previewFrameData(buffer2.array(), cameraFrameDataInfo);
								}
								break;
							case PreviewFormatGetDataStyle.Style_Y_Point:
								{
									//-----------------------------------------------------------------------------
									//	指定エリア座標のデータ取得
									//-----------------------------------------------------------------------------
									if (_previewFormatGetDataStyleInfo.pointAreaArrayList != null && _previewFormatGetDataStyleInfo.pointAreaArrayList.size() > 0)
									{
										int point_count			= _previewFormatGetDataStyleInfo.pointAreaArrayList.size();
										byte[] base_byte		= new byte[point_count];
										int base_byte_cnt		= 0;

										buffer					= planes[0].getBuffer();
										rowStride				= planes[0].getRowStride();
										pixelStride				= planes[0].getPixelStride();

										// The start offset is the crop origin: the left edge times
										// the pixel stride plus the top edge times the row stride.
										int pos_x				= cropRect.left * pixelStride;
										int pos_y				= cropRect.top * rowStride;

										int pos_total			= pos_y + pos_x;

										buffer.position(pos_total);

										boolean bCheckEndFLag	= false;
										// Rows are skipped by adding to base_point rather than
										// moving the buffer, and the jump is applied only when the
										// next row is actually read.
										int base_point			= 0;	//	次に読む行までに読み飛ばすバイト数
										int row_length			= 0;
										int pc_tmp				= 0;

										int passCheckStateInfo_count = cameraFrameDataInfo.passCheckStateInfoArrayList.size();

										// The row read length follows the same rule as the NV21
										// strided copy, so the last byte read is the last pixel's
										// byte.
										if (pixelStride == 1)
										{
											row_length = _image_width;
										}
										else
										{
											row_length	= (_image_width - 1) * pixelStride + 1;
										}

										byte[] bytes	= new byte[row_length];	//	一行分の取得

										int p = 0;
										// p is the current image row. The loop ends when p passes
										// the last row, or earlier through the break once every
										// point has been captured.
										while (!bCheckEndFLag)
										{
											if (p >= _image_height)
											{
												bCheckEndFLag = true;
												continue;
											}

											// The next point not yet captured decides how far to
											// skip; pc_tmp is its index in the row-sorted
											// pass-check list.
											PassCheckStateInfo passCheckStateInfo = cameraFrameDataInfo.passCheckStateInfoArrayList.get(pc_tmp);

											//  エリア座標の高さまで達していなければ、その行まで読み飛ばす
											if (p < passCheckStateInfo.point_Details.y && p < (_image_height - 1))
											{
												// Jumps straight to the point's row. For example,
												// from row 0 to a point at y = 120, 120 row strides
												// are added to base_point and p becomes 120.
												int skip_rows	= passCheckStateInfo.point_Details.y - p;
												base_point		+= rowStride * skip_rows;
												p				+= skip_rows;
											}
											else
											{
												// Applies the pending skip, then reads the whole
												// current row into bytes.
												buffer.position(buffer.position() + base_point);

												buffer.get(bytes, 0, row_length);	//	一行分取得

												//  この行にあるエリア座標のピクセルを取得する
												int pc_next			= pc_tmp;
												boolean bRowEnd;
												// Collects every point on this row. Points above the
												// row are passed over without a value, and the first
												// point below the row ends the scan.
												do
												{
													if (passCheckStateInfo_count > pc_tmp)
													{
														passCheckStateInfo = cameraFrameDataInfo.passCheckStateInfoArrayList.get(pc_tmp);

														if (passCheckStateInfo.point_Details.y == p)
														{
															// The point's x is a pixel index, so multiplying by
															// the pixel stride gives its byte offset within the
															// row.
															base_byte[base_byte_cnt] = bytes[(passCheckStateInfo.point_Details.x * pixelStride)];

															base_byte_cnt ++;
															pc_next ++;

															// The row scan also stops once base_byte holds a
															// value for every point.
															bRowEnd = !(point_count > base_byte_cnt);
														}
														else if (passCheckStateInfo.point_Details.y <= p)
														{
															bRowEnd = false;
														}
														else
														{
															bRowEnd = true;
														}

														// pc_tmp moves past every point it examines,
														// including the one that ended the row; pc_next
														// keeps the true resume position.
														pc_tmp ++;
													}
													else
													{
														bRowEnd = true;
													}
												}
												while (!bRowEnd);

												//  すべてのエリア座標を取得したら終了
												if (passCheckStateInfo_count <= pc_next)
													break;

												// Once the loop has not broken, the buffer moves to
												// the start of the next row, except after the last
												// row, whose padding may not exist.
												if (p < (_image_height-1))
													buffer.position(buffer.position() + rowStride - row_length);

												// The next row resumes at the first point that was
												// not captured, and the pending skip is reset
												// because this row was read directly.
												pc_tmp		= pc_next;
												base_point	= 0;
												p ++;
											}
										}

										// base_byte has one luma value per point in list order;
										// points never reached keep 0.
										if (_eventsInfo != null)
											_eventsInfo.previewFrameData(base_byte, cameraFrameDataInfo);
									}
									else
									{
										// With no points configured, the frame info is still
										// delivered, with null data.
										if (_eventsInfo != null)
											_eventsInfo.previewFrameData(null, cameraFrameDataInfo);
									}
								}
								break;
							}
						}
						catch (Exception e)
						{
						}
					}
					finally 
					{
						// The image is closed in every case, including early returns and
						// exceptions, so the reader's 4-image limit is never used up by frames
						// that were not closed.
						if (image != null)
							image.close();
					}

				}
			};

			// Frames are delivered on the background handler, so previewFrameData runs off the
			// main thread.
			_imageReader.setOnImageAvailableListener(_onImageAvailableListener, _mBackgroundHandler);
		}

		/**
		 * While a session is active, stops repeating, clamps the level, rebuilds the request with
		 * the new crop, then captures once and resumes repeating. Before that, it only stores the
		 * clamped level, which the next session setup applies.
		 */
		@Override public void setCurrentZoom(float value)
		{
			try 
			{
				if (_cameraCaptureSession != null && _previewRequestBuilder != null)
				{
					_cameraCaptureSession.stopRepeating();

					// The limit is re-read from the characteristics on each call, so it always
					// matches the camera that is open.
					_fZoom_Max = _cameraCharacteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);		//  最大ズーム値

					if (_fZoom_Max < value)
						_fCurrentZoomLevel = _fZoom_Max;
					else
						_fCurrentZoomLevel = value;

					Rect rectZoom = getCropRegion();
					_previewRequestBuilder.set(CaptureRequest.SCALER_CROP_REGION, rectZoom);
					CaptureRequest captureRequest = _previewRequestBuilder.build();

					CameraCaptureSession.CaptureCallback captureCallback = new CameraCaptureSession.CaptureCallback()
					{
						@Override
						public void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request, CaptureResult partialResult)
						{
						}

						@Override
						public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result)
						{
						}
					};

					// One capture applies the new crop right away, and the repeating request then
					// keeps it for the following frames.
					_cameraCaptureSession.capture(captureRequest, captureCallback, _mBackgroundHandler);
					_cameraCaptureSession.setRepeatingRequest(captureRequest, captureCallback, _mBackgroundHandler);
				}
				else
				{
					if (_fZoom_Max < value)
					{
						// A maximum of 0 is treated as no zoom support, so the level falls back to
						// 1.0 instead of 0.
						if (_fZoom_Max == 0f)
							_fCurrentZoomLevel = 1.0f;
						else
							_fCurrentZoomLevel = _fZoom_Max;
					}
					else
						_fCurrentZoomLevel = value;
				}
			}
			catch (CameraAccessException e)
			{
				e.printStackTrace();
			}
		}

		//-----------------------------------------------------------------------------
		//	ズーム値が最大値以下の場合は最大値を設定する
		//-----------------------------------------------------------------------------
		@Override public void changeZoomLevel()
		{      
			// The stored value is replaced by the maximum whenever it is not above it. For
			// example, with a maximum of 4.0, a value of 2.0 becomes 4.0, while 5.0 stays 5.0.
			if (!(_fZoom_Max < _dataInfo.fZoomValue))
				_dataInfo.fZoomValue = _fZoom_Max;
		}


		@Override public int getCameraNo()
		{
			// Lets callers tell which implementation the factory returned without an instanceof
			// check.
			return CameraNo.No2;
		}

		//-----------------------------------------------------------------------------
		//	ズーム値に応じた中央基準のクロップ領域を取得
		//-----------------------------------------------------------------------------
		private Rect getCropRegion()
		{
			// Builds a crop rectangle centred on the sensor's active array whose size shrinks as
			// the zoom grows; any exception yields an empty Rect.
			Rect	rect = new Rect();

			try 
			{
				_fZoom_Max = _cameraCharacteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);		//  最大ズーム値

				// Coordinates are taken in the active array's own space, with (0,0) at its corner,
				// which is the space SCALER_CROP_REGION uses.
				Rect	activeSize		= _cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);

				int width				= activeSize.width();
				int height				= activeSize.height();

				int cintreX				= width / 2;
				int centerY				= height / 2;

				float fZoom				= _fCurrentZoomLevel;
				if (_fZoom_Max < _fCurrentZoomLevel)
					fZoom = _fZoom_Max;

				int dx;
				int dy;

				// Levels of 1 or less give the full active array, so values below 1 never enlarge
				// the crop beyond the sensor.
				if (fZoom <= 1f)
				{
					dx				= width / 2;
					dy				= height / 2;
				}
				else
				{
					// For example, a 4000x3000 array at zoom 2.0 gives dx = 1000 and dy = 750, so
					// the crop is left 1000, top 750, right 3000, bottom 2250.
					dx				= (int)((width / 2) / fZoom);
					dy				= (int)((height / 2) / fZoom);
				}

				rect.left			= cintreX - dx;
				rect.right			= cintreX + dx;
				rect.top			= centerY - dy;
				rect.bottom			= centerY + dy;
			}
			catch (Exception e) {}

			return rect;
		}

		//-----------------------------------------------------------------------------
		//	プレビュー開始
		//-----------------------------------------------------------------------------
		@Override public void startPreview() {}

		//-----------------------------------------------------------------------------
		//	プレビュー終了
		//-----------------------------------------------------------------------------
		@Override public void stopPreview() {}

		//-----------------------------------------------------------------------------
		//	バッファ設定
		//-----------------------------------------------------------------------------
		@Override public void addCallbackBuffer(byte[] buffer) {}

		//-----------------------------------------------------------------------------
		//	プレビュー画面を設定
		//-----------------------------------------------------------------------------
		@Override public void setPreviewDisplay(SurfaceHolder holder) {}

		//-----------------------------------------------------------------------------
		//	Surface変更設定
		//-----------------------------------------------------------------------------
		@Override public void setPreviewCallback() {}

		//-----------------------------------------------------------------------------
		//	API28未満でのキャプチャーセッション作成
		//-----------------------------------------------------------------------------
		private void cameraDevice_createCaptureSession_BeforeAPI28(List<Surface> outputs, CameraCaptureSession.StateCallback stateCallback)
		{
			try
			{
				// Used below API 28; session callbacks are delivered on the background handler
				// rather than on the main executor.
				_cameraDevice.createCaptureSession(outputs, stateCallback, _mBackgroundHandler);
			} catch (CameraAccessException e)
			{
				e.printStackTrace();
			}
		}

		//-----------------------------------------------------------------------------
		//	プレビューコールバック設定
		//-----------------------------------------------------------------------------
		@Override public void setPreviewCallbackWithBuffer() {}

		//----------------------------------------------------------------------------- 
		//	バックグランドスレッドの開始
		//----------------------------------------------------------------------------- 
		@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
		private void startBackgroundThread()
		{
			// Any running thread is stopped first, so at most one camera background thread exists
			// at a time.
			if (_mBackgroundThread != null)
				stopBackgroundThread();

			_mBackgroundThread = new HandlerThread("Camera Background");
			_mBackgroundThread.start();
			// The handler is bound to the new thread's looper, and every camera2 callback and
			// ImageReader listener registered from now on runs there.
			_mBackgroundHandler = new Handler(_mBackgroundThread.getLooper());
		}

		//----------------------------------------------------------------------------- 
		//	バックグランドスレッドの終了
		//----------------------------------------------------------------------------- 
		@RequiresApi(api = Build.VERSION_CODES.M)
		private void stopBackgroundThread()
		{
			if (_mBackgroundThread != null)
			{
				// quitSafely lets messages already queued finish before the looper exits, and join
				// then waits for the thread to end.
				_mBackgroundThread.quitSafely();

				try
				{
					_mBackgroundThread.join();
					// If join is interrupted, these stay set, so the next startBackgroundThread
					// tries to stop the same thread again.
					_mBackgroundThread = null;
					_mBackgroundHandler = null;
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}
		}
	};

	public static class CameraNo
	{
		/**
		 * getCameraNo returns No1 from Camera1 and No2 from Camera2.
		 */
		public static final int	No1 = 1;
		public static final int	No2 = 2;
	}

	//-----------------------------------------------------------------------------
	//	データ情報
	//-----------------------------------------------------------------------------
	public static class NSDDataInfo
	{
		/**
		 * Must be set on API 28 and later because Camera2 takes the main executor from this
		 * activity when it creates the session.
		 */
		Activity	activity;

		Context		context;

		/**
		 * Camera2's changeZoomLevel rewrites this value using the camera's zoom limit.
		 */
		float		fZoomValue;

		public NSDDataInfo()
		{
			activity	= null;
			context		= null;

			fZoomValue	= 1.0f;
		}
	};

	//-----------------------------------------------------------------------------
	//	イベント情報
	//-----------------------------------------------------------------------------
	public interface EventsInfo
	{
		void cameraOpened();
		/**
		 * Camera1 sends the raw preview buffer with null info. Camera2 sends an NV21 array or
		 * per-point luma bytes, or null data when no points are set, always with the shared frame
		 * info.
		 */
		void previewFrameData(byte[] data, CameraFrameDataInfo info);
	};

	//-----------------------------------------------------------------------------
	//	カメラ汎用クラス
	//-----------------------------------------------------------------------------
	public interface nsdevCameraSupport
	{
		//-----------------------------------------------------------------------------
		//	カメラインターフェース
		//-----------------------------------------------------------------------------
		void				setDataInfo(NSDDataInfo info);
		/**
		 * Camera1 and Camera2 both implement this interface, but several methods are no-ops in one
		 * of them, so callers must follow the call order of the implementation they got.
		 */
		void				setSurfaceView(SurfaceView view);
		void				setSurfaceHolder(SurfaceHolder holder);
		void				setTextureView(TextureView view);
		void				setSurfaceTexture(SurfaceTexture texture);
		void				setEventsInfo(EventsInfo info);
	
		/**
		 * Camera2's open completes asynchronously and returns null only when camera permission is
		 * missing; Camera1's open completes before returning.
		 */
		nsdevCameraSupport	open(int cameraId);

		boolean				isOpenCamera();

		void				closeCamera();

		void				startPreview();
		void				stopPreview();

		void				release();

		void				destroy();

		/**
		 * Camera1 returns null here, while Camera2 returns a list that may be empty.
		 */
		List<NSDSize>		getSupportedPictureSizes(int cameraId, int pixelFormat);

		void				addCallbackBuffer(byte[] buffer);
		void				setPreviewDisplay(SurfaceHolder holder);

		void				setPreviewCallback();
		void				setPreviewCallbackWithBuffer();
		void				setDisplayOrientation(int iDisplayOrientation_degrees);

		Size				getCameraSize();
		int					getPreviewFormat();

		/**
		 * Only Camera2 creates a reader; it must be called before open() so its surface is part of
		 * the capture session.
		 */
		void				setImageReader(int width, int height);

		void				setPreviewFormatGetData(PreviewFormatGetDataStyleInfo info);

		float				getZoomMax();

		void				setCurrentZoom(float value);
		void				changeZoomLevel();

		void				onPause();
		void				onResume();

		int					getCameraNo();
		int					getSupportMinApiVersion();
	};

	//-----------------------------------------------------------------------------
	//	カメラフレーム情報
	//-----------------------------------------------------------------------------
	public static class CameraFrameDataInfo
	{
		/**
		 * Camera2's image listener clears and refills this list on its background thread whenever
		 * the frame size changes, and the same list object is passed with every frame.
		 */
		public	ArrayList<PassCheckStateInfo>	passCheckStateInfoArrayList;

		public CameraFrameDataInfo()
		{
			//*********************************
			//	Initialize List Memory
			//*********************************
			passCheckStateInfoArrayList		= new ArrayList<>();
		}
	};

	//-----------------------------------------------------------------------------
	//	通過チェック状態情報
	//-----------------------------------------------------------------------------
	public static class PassCheckStateInfo
	{
		/**
		 * The flags start as on and unchecked; point holds the grid cell, and point_Details holds
		 * the cell's centre pixel, set by the image listener.
		 */
		boolean	bStateOnOff;
		boolean	bCheckOnOff;

		Point	point;
		Point	point_Details;
		Point	point_Disp;

		public PassCheckStateInfo()
		{
			bStateOnOff	= true;
			bCheckOnOff	= false;

			point			= new Point();
			point_Details	= new Point();
			point_Disp		= new Point();
		}

		/**
		 * Copies values into this object's own Point instances, so the two objects never share
		 * Point objects after the copy.
		 */
		public void Copy(PassCheckStateInfo copy)
		{
			bStateOnOff			= copy.bStateOnOff;
			bCheckOnOff			= copy.bCheckOnOff;

			point.x				= copy.point.x;
			point.y				= copy.point.y;

			point_Details.x		= copy.point_Details.x;
			point_Details.y		= copy.point_Details.y;

			point_Disp.x		= copy.point_Disp.x;
			point_Disp.y		= copy.point_Disp.y;
		}
	}

	/**
	 * Sorts grid points row by row, then by column, which is the order the Y_Point scan needs for
	 * its points.
	 */
	public static class PointYXComparetor implements Comparator<Point>
	{
		public int compare(Point p1, Point p2)
		{
			// Orders by y, then by x, both ascending. Equal points return 0.
			return (p1.y == p2.y) ? Integer.compare(p1.x, p2.x) : Integer.compare(p1.y, p2.y);
		}
	}

	public static class PassCheckStateInfo_PointYXComparetor implements Comparator<PassCheckStateInfo>
	{
		public int compare(PassCheckStateInfo p1, PassCheckStateInfo p2)
		{
			// Compares grid coordinates rather than pixel centres; because centres grow with grid
			// coordinates, both orders agree.
			return (p1.point.y == p2.point.y) ? Integer.compare(p1.point.x, p2.point.x) : Integer.compare(p1.point.y, p2.point.y);
		}
	}

	//-----------------------------------------------------------------------------
	//	NSD Size Class
	//-----------------------------------------------------------------------------
	public static class NSDSize
	{
		/**
		 * Min and max are recomputed by the constructor and by each setter, so they always match
		 * the current width and height.
		 */
		private int	_iWidth;
		private int	_iHeight;
		private int	_iMin;
		private int	_iMax;

		public NSDSize()
		{
			_iWidth		= 0;
			_iHeight	= 0;

			_iMin		= 0;
			_iMax		= 0;
		}

		public NSDSize(int w, int h)
		{
			_iMin		= 0;
			_iMax		= 0;

			_iWidth		= w;
			_iHeight	= h;

			_setMaxMin();
		}

		void setWidth(int w)
		{
			_iWidth = w;

			_setMaxMin();
		}

		void setHeight(int h)
		{
			_iHeight = h;

			_setMaxMin();
		}

		int				getWidth() { return _iWidth; }
		int				getHeight() { return _iHeight; }
		int				getMin() { return _iMin; }
		int				getMax() { return _iMax; }

		/**
		 * For example, 1920x1080 gives max 1920 and min 1080; a square size goes to the else
		 * branch, so both hold the same side length.
		 */
		private void	_setMaxMin()
		{
			int tmp;

			if (_iWidth > _iHeight)
			{
				tmp		= _iWidth;
				_iMax	= tmp;

				tmp		= _iHeight;
				_iMin	= tmp;
			}
			else
			{
				tmp		= _iHeight;
				_iMax	= tmp;

				tmp		= _iWidth;
				_iMin	= tmp;
			}
		}
	};
};
