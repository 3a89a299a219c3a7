/*
 * Logs a passenger in with phone number and password and stores the session tokens. It runs in two
 * modes chosen by the K.KEY_TAG argument. The default mode opens MainActivity after login.
 * K.EditPwdFragment mode enables back, disables registration and password recovery, and pops
 * itself on success. The saved name and password are filled in from User in onViewStateRestored,
 * and the remember box decides whether the password stays stored.
 */
package com.work.passenger.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.library.app.instrument.LogOut;
import com.library.app.parser.InterfaceParser;
import com.work.passenger.R;
import com.work.passenger.activity.MainActivity;
import com.work.passenger.bean.PassengerBean;
import com.work.passenger.bean.User;
import com.work.passenger.parser.LoginParser;
import com.work.passenger.parser.Test;
import com.work.passenger.utils.K;
import com.work.passenger.utils.RegularUtil;
import com.work.passenger.utils.ToastUtils;
import com.work.passenger.newFragment.FindPwdFragment;

/**
 * 登录界面
 * 
 */
public class LoginFragment extends BaseFragment
{

    private EditText phone;

    private EditText pwd;

    private CheckBox re_pwd;

    private Button find_pwd;

    private Button login;
    
    private TextView registration;

    public static final String TAG = "LoginFragment";

    /**
     * Stays K.LoginFragment when there are no arguments, as when FirstInstallFragment adds this
     * fragment as its last page.
     */
    private int tag = K.LoginFragment;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null)
        {
            // getInt yields 0 if the key is missing, so a Bundle without K.KEY_TAG replaces the
            // default with 0.
            tag = args.getInt(K.KEY_TAG);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        LogOut.e(getFragmentName() + "onCreateView");
        return createView(inflater, container, R.layout.fragment_login);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        phone = (EditText) view.findViewById(R.id.et_num);
        pwd = (EditText) view.findViewById(R.id.login_password);
        re_pwd = (CheckBox) view.findViewById(R.id.login_auto);
        find_pwd = (Button) view.findViewById(R.id.login_btn_find_psw);
        login = (Button) view.findViewById(R.id.login_btn);
        registration   = (TextView) view.findViewById(R.id.tv_registration);
        afterChangePwd();

    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState)
    {
        super.onViewStateRestored(savedInstanceState);
        // Runs after the superclass restores view state, so the stored name and password replace
        // any restored text.
        init();
    }

    private void init()
    {
        phone.setText(User.getName(getActivity()));
        pwd.setText(User.getPwd(getActivity()));
    }

    private void afterChangePwd()
    {
    	// Only this mode changes the controls; in the default mode all controls stay enabled and
    	// there is no back action.
    	if (tag == K.EditPwdFragment)
    	{
    		setBackAble();
    		registration.setEnabled(false);
    		find_pwd.setEnabled(false);
		}
       
    }

    
    @Override
    public void onDataRequestSucceed(InterfaceParser parser)
    {
        if (parser instanceof LoginParser)
        {
            PassengerBean passengerBean = ((LoginParser) parser).passengerBean;
            // Tokens are saved in both branches; only the password and the remember flag depend on
            // the checkbox.
            User.saveToken(getActivity(), passengerBean.token);
            User.saveRToken(getActivity(), passengerBean.rtoken);
            
            
            if (re_pwd.isChecked())
            {
                User.saveIsRem(getActivity(), true);
                User.saveName(getActivity(), getEditText(phone));
                User.savePwd(getActivity(), getEditText(pwd));
                User.saveNName(getActivity(), passengerBean.name);
            }else
            {
               User.saveIsRem(getActivity(), false);
               User.saveName(getActivity(), getEditText(phone));
               // Without remember, the number is still stored, but the password is saved as null.
               User.savePwd(getActivity(), null);
               User.saveNName(getActivity(), passengerBean.name);
            }
            Toast.makeText(getActivity(), "登录成功", Toast.LENGTH_SHORT).show();
            // In K.EditPwdFragment mode the screen is popped instead of starting MainActivity.
            if (K.EditPwdFragment==tag)
            {
            	popFragment();
            }else 
            {
            	 if (getActivity() != null)
            	 {
            		 Intent intent = new Intent(getActivity(), MainActivity.class);
            		 // The PassengerBean from the response is passed to MainActivity under
            		 // K.KEY_Data.
            		 intent.putExtra(K.KEY_Data, passengerBean);
            		 startActivity(intent);
            	 }
			}
        }
    }

    private void httpLogin(View view)
    {
        String name = getEditText(phone);
        String pw = getEditText(pwd);
        // android.text.TextUtils.isEmpty treats null and "" as empty, so both fields must hold
        // text before the phone pattern is tested.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(pw))
        {
            // Accepts exactly 11 digits with a leading 1; ten or twelve digits fail.
            if (!RegularUtil.compare(name, "^1\\d{10}$"))
            {
                ToastUtils.show(getActivity(),"手机号码不合法!");
            }else
            {
            	LoginParser parser = new LoginParser(getActivity(), name, pw);
            	// The tapped login button is passed to http along with the request.
            	http(true, parser, view);
			}
            
        }
        else
        {
            Toast.makeText(getActivity(), "信息不完整", Toast.LENGTH_SHORT).show();
        }
    }
    
    private void httpTest()
    {
    	Test parser  = new Test(getActivity());
        http(true, parser, null);
        
    }

    @Override
    public void notifyDataSetChanged()
    {

    }

    public String getFragmentName()
    {
        return TAG;
    }

    @Override
    public void setClickEvent(View v)
    {
        find_pwd.setOnClickListener(this);
        login.setOnClickListener(this);
        registration.setOnClickListener(this);

    }

    @Override
    public void onClickEvent(View v)
    {
        switch (v.getId())
        {
            case R.id.login_btn_find_psw:
                // Opens the FindPwdFragment imported from the newFragment package, not the one in
                // this package, into R.id.container with true as the last argument; registration
                // opens the same way.
                replaceFragment(new FindPwdFragment(), null, R.id.container, true);
                break;
            case R.id.login_btn:
                httpLogin(v);
                break;
            case R.id.tv_registration:
            	replaceFragment(new RegistrationFragment(), null, R.id.container, true);
            	break;
            default:
                break;
        }
    }

}
